/*
 * Holds the app's custom message permission name as a string constant.
 */
package com.melvazo.android.findaroundme;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.melvazo.android.findaroundme.permission.C2D_MESSAGE";
    }
}
