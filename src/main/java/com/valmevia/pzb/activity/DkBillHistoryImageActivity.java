package com.valmevia.pzb.activity;

/**
 * 查看发票图片: an issued electronic invoice's image (its view_url) in the extra "image", shown the
 * same way ImageActivity shows a bill image.
 */
public class DkBillHistoryImageActivity extends ImageActivity {
}
