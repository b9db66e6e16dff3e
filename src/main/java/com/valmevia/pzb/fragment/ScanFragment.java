package com.valmevia.pzb.fragment;

import android.support.v4.app.Fragment;

/**
 * 扫一扫
 */

public class ScanFragment extends Fragment {

}
