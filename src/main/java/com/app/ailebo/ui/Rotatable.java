package com.app.ailebo.ui;

// Components that can be rotated.
public interface Rotatable {
    public void setOrientation(int orientation, boolean animation);
}
