// Minimal stand-in for the Logger library (com.orhanobut.logger, 2.x API), written from this
// app's callers: MyApplication only sets up an adapter; nothing logs through it.
package com.orhanobut.logger;

public class PrettyFormatStrategy implements FormatStrategy {

    private PrettyFormatStrategy() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder showThreadInfo(boolean val) {
            return this;
        }

        public Builder methodCount(int val) {
            return this;
        }

        public Builder tag(String tag) {
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy();
        }
    }
}
