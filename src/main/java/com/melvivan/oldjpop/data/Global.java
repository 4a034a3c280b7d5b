package com.melvivan.oldjpop.data;

public class Global {
    /**
     * The current time in milliseconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
