/*
 * A camera pick answered WAIT is held by the caller. The permission answer then goes through
 * onRequestPermissionsResult to handlePermissionsResult, which replays it.
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for TakePhoto's permission check (not served): a picture from the camera needs the
 * camera permission (asked for when missing, the call held until the answer); the gallery and the
 * app's own folders need none.
 */
public class PermissionManager {
    static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!method.getName().startsWith("onPickFromCapture")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        // An empty result, as when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return granted ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    /** Runs the held call once granted; a refusal fails the pick. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (invokeParam == null) {
            return;
        }
        if (type == TPermissionType.GRANTED) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(TResult.of(TImage.of(null, TImage.FromType.CAMERA)), "没有相机权限");
        }
    }
}
