/*
 * Holds fixed integer resource ids in nested holder classes; Ids is empty, and every field is
 * public, static and non-final.
 */
package com.chinamobile.resources;

public final class Resources2 {
    public static final class Drawable2{
        public static int drawableId = 2130837504;
    }
    public static final class Ids{
    }
    public static final class Layout2{
        public static int layoutId = 2130903040;
    }
    public static final class Anim{
        public static int animId = 2130968576;
    }
}
