/*
 * Constant strings holding the app's custom permission names, for use when declaring or checking
 * those permissions.
 */
package com.caltetra.mjzww;

public final class Manifest {
    public static final class permission {
        /** com.caltetra.mjzww.permission.RECEIVE_MSG */
        public static final java.lang.String RECEIVE_MSG = "com.caltetra.mjzww.permission.RECEIVE_MSG";
        /** getui.permission.GetuiService.com.caltetra.mjzww */
        public static final java.lang.String mjzww = "getui.permission.GetuiService.com.caltetra.mjzww";
    }
}
