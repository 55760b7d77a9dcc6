package com.app.ailebo.base.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.util.FileManager;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Chooses where a picture comes from: the camera or the gallery, through the screen's TakePhoto,
 * cropped to a square when isCut is set. The camera first asks for its permission with request
 * code 103; the screen's @PermissionSuccess(requestCode = 103) method then calls doCamera.
 */
public class PhotoChooseDialog extends Dialog {
    private static final int CAMERA_REQUEST_CODE = 103;

    private final Context context;
    private TakePhoto takePhoto;
    private boolean cut;

    public PhotoChooseDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    /** Whether the picture is cropped (to a square) before it is handed on. */
    public void isCut(boolean cut) {
        this.cut = cut;
    }

    /** The screen's TakePhoto; limit is how many pictures one pick may hand on (one pick gives one). */
    public void init(TakePhoto takePhoto, int limit) {
        this.takePhoto = takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_choose);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.photo_choose_camera, R.id.photo_choose_gallery, R.id.photo_choose_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.photo_choose_camera:
                PermissionGen.needPermission((Activity) context, CAMERA_REQUEST_CODE, new String[]{Manifest.permission.CAMERA});
                break;
            case R.id.photo_choose_gallery:
                if (cut) {
                    takePhoto.onPickFromGalleryWithCrop(FileManager.getImageUri(context), cropOptions());
                } else {
                    takePhoto.onPickFromGallery();
                }
                dismiss();
                break;
            case R.id.photo_choose_cancel:
                dismiss();
                break;
        }
    }

    /** Takes the picture with the camera, once its permission is granted. */
    public void doCamera() {
        if (cut) {
            takePhoto.onPickFromCaptureWithCrop(FileManager.getImageUri(context), cropOptions());
        } else {
            takePhoto.onPickFromCapture(FileManager.getImageUri(context));
        }
        dismiss();
    }

    private static CropOptions cropOptions() {
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
    }
}
