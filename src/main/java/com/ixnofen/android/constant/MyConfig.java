/*
 * App-wide configuration strings; DEBUG is a string, not a boolean.
 */
package com.ixnofen.android.constant;

public class MyConfig {

    //is debug test
    public static final String DEBUG = "1";
    public static final String PASSPORT = "";

}
