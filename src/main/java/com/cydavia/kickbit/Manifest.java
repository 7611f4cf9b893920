/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package com.cydavia.kickbit;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydavia.kickbit.permission.C2D_MESSAGE";
    }
}
