/*
 * Holds a home page tab position in a public field set by the constructor.
 */
package com.ixnofen.android.event;

public class ChangeHomePageTab {

    public int position;

    public ChangeHomePageTab(int position) {
        this.position = position;
    }
}
