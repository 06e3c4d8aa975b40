// Stand-in for youth banner 1.4 (Transformer), which no registry serves.
package com.youth.banner;

/** Page animations; the stand-in only has the plain switch. */
public class Transformer {
    public static final Class<?> Default = Transformer.class;
}
