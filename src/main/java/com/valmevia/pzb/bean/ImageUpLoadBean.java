package com.valmevia.pzb.bean;

/**
 * Reply of upload / upload_next as ViseHttp hands it over: code and content.businessCode.
 */
public class ImageUpLoadBean {
    private int code;
    private Content content;

    public int getCode() {
        return code;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private int businessCode;
        private String message;

        public int getBusinessCode() {
            return businessCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
