package com.sylevia.markdrop.utils;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture selector's image engine (the system picker loads its own images).
 */
public class GlideEngine implements ImageEngine {

    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }
}
