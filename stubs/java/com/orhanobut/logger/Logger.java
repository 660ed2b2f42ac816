// Minimal stand-in for the Logger library (com.orhanobut.logger, 2.x API), written from this
// app's callers: MyApplication only sets up an adapter; nothing logs through it.
package com.orhanobut.logger;

public final class Logger {

    private Logger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
    }
}
