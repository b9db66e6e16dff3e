package com.valmevia.pzb.bean;

/**
 * Reply of the image object-detection service, read with Gson: the rectangle of the main object.
 */
public class BaiDuPictureBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int left;
        private int top;
        private int width;
        private int height;

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
