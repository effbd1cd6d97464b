/*
 * Holds string names of custom permissions, grouped in a nested class so code can refer to them as
 * constants instead of literals.
 */
package com.mitenex.zhuji;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.mitenex.zhuji.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.mitenex.zhuji.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.mitenex.zhuji.permission.MIPUSH_RECEIVE";

        public permission() {
        }
    }
}
