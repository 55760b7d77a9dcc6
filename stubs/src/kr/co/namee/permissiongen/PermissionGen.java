package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Stand-in for PermissionGen (not served): asks the framework for permissions and calls the
 * activity's method annotated with @PermissionSuccess or @PermissionFail for that request code.
 */
public class PermissionGen {

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        if (Build.VERSION.SDK_INT < 23 || allGranted(activity, permissions)) {
            callBack(activity, PermissionSuccess.class, requestCode);
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Empty results count as refused, unlike PermissionGen, where no denial means success.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callBack(activity, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void callBack(Object target, Class<? extends Annotation> kind, int requestCode) {
        // Only public methods are searched, unlike PermissionGen, which also reaches private
        // declared methods.
        for (Method method : target.getClass().getMethods()) {
            Annotation annotation = method.getAnnotation(kind);
            if (annotation == null) {
                continue;
            }
            int code = annotation instanceof PermissionSuccess
                    ? ((PermissionSuccess) annotation).requestCode() : ((PermissionFail) annotation).requestCode();
            if (code == requestCode) {
                try {
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
