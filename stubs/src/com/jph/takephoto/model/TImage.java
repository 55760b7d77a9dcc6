package com.jph.takephoto.model;

/** Stand-in for TakePhoto's picture (not served): its file and where it came from. */
public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private final String originalPath;
    private final FromType fromType;

    private TImage(String originalPath, FromType fromType) {
        this.originalPath = originalPath;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public FromType getFromType() {
        return fromType;
    }
}
