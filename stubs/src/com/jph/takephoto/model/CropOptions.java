/*
 * Builder fills one instance, so each create() returns that same object and later setters still
 * change it.
 */
package com.jph.takephoto.model;

import java.io.Serializable;

/** Stand-in for TakePhoto's crop settings (not served): the width to height ratio of the crop. */
public class CropOptions implements Serializable {
    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
