/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package io.talrivo;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "io.talrivo.permission.C2D_MESSAGE";
    }
}
