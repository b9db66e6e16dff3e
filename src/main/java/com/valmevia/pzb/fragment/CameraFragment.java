/*
 * One photo page with a single shutter button. Tapping it starts CameraSurfaceActivity. The
 * fragment receives no result back from that activity. The view binding lives from onCreateView
 * until onDestroyView.
 */
package com.valmevia.pzb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.CameraSurfaceActivity;

/**
 * 拍照: the photo page of CameraNewActivity. Its shutter opens the bill camera.
 */
public class CameraFragment extends Fragment {
    @BindView(R.id.btn_take)
    TextView btnTake;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_camera, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_take)
    public void onClick() {
        // Started with plain startActivity, so this fragment gets no callback when that activity
        // ends.
        startActivity(new Intent(getActivity(), CameraSurfaceActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the button binding so the field no longer holds the destroyed view.
        unbinder.unbind();
    }
}
