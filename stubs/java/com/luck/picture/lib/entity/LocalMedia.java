// Stand-in for PictureSelector 2.x (LocalMedia), which no registry serves.
package com.luck.picture.lib.entity;

/** A picked image, as a readable file path. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
