/*
 * What a screen offers to shared code: a loading indicator, a message and its context.
 */
package com.app.ailebo.base.view;

import android.content.Context;

public interface IBaseView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    Context getContext();
}
