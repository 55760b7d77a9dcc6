package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/** Stand-in for TakePhoto (not served): asked before each call whether its permissions are there. */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
