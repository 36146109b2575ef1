/*
 * Declares one permission name string as a constant inside a nested class.
 */
package com.allania.trending.memes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.allania.trending.memes.permission.C2D_MESSAGE";
    }
}
