/*
 * Declares three states: LEFTOPEN, RIGHTOPEN and CLOSE.
 */
package com.ixnofen.android.view;

public enum State {
    LEFTOPEN, RIGHTOPEN, CLOSE,
}
