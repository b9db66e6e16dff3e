package com.valmevia.pzb.activity;

import com.valmevia.pzb.R;

/**
 * 一寸照片：显示已上传的照片，点击从相册选一张上传，地址存到员工的 head_one。
 * The same screen as XueliImageActivity, for another picture.
 */
public class YicunActivity extends XueliImageActivity {

    public YicunActivity() {
        layout = R.layout.activity_yicun;
        name = "一寸照片";
        field = "head_one";
    }
}
