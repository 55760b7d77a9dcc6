package com.dortania.common.luban;

import java.io.File;

/**
 * What becomes of compressing a picture: started, the compressed file, or the failure.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
