/*
 * Bottom sheet that offers camera, album or cancel and forwards the choice to the CameraUtil
 * passed in. It spans the screen width, sits at the bottom and can be cancelled by Back or an
 * outside tap. A click dismisses the dialog first, then calls onDlgCameraClick or onDlgPhotoClick
 * on camera.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.CameraUtil;

/**
 * 照片视频上传
 */
public class PhotographDialog extends BaseDialog {

    protected CameraUtil camera;

    public PhotographDialog(Context context, CameraUtil camera) {
        super(context);
        this.camera = camera;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_photograph;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.save_btnPhotograph);
        setOnClickListener(R.id.save_btnAlbum);
        setOnClickListener(R.id.save_btnCancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        // The dialog is dismissed before dispatch, so the camera or album flow starts with the
        // dialog already closing.
        dismiss();
        switch (v.getId()) {
            case R.id.save_btnPhotograph:
                camera.onDlgCameraClick();
                dismiss();
                break;
            case R.id.save_btnAlbum:
                camera.onDlgPhotoClick();
                dismiss();
                break;
            case R.id.save_btnCancel:
                dismiss();
                break;
        }
    }
}
