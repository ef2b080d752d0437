/*
 * Two process-wide switches: ready starts false and enabled starts true.
 */
package com.bralerix.manager;

public class GlobalFlags {
        public static boolean ready=false;
        public static boolean enabled =true;
    }
