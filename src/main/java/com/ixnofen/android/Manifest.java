/*
 * Declares the custom permission name string used for JPush messages.
 */
package com.ixnofen.android;

public final class Manifest
{
  
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE = "com.ixnofen.android.permission.JPUSH_MESSAGE";
  }
}
