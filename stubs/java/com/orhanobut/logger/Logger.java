// Minimal stand-in for the Logger library (com.orhanobut.logger, 2.x API), written from this
// app's callers: MyApplication only sets up an adapter; nothing logs through it.
package com.orhanobut.logger;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
    private static final List<LogAdapter> logAdapters = new ArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        logAdapters.add(adapter);
    }
}
