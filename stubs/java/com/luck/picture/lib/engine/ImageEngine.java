// Stand-in for PictureSelector 2.x (ImageEngine), which no registry serves.
package com.luck.picture.lib.engine;

/** The picker's image loader; the system picker shows its own images, so it needs no method. */
public interface ImageEngine {
}
