/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.valmevia.pzb;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valmevia.pzb.permission.JPUSH_MESSAGE";
    }
}
