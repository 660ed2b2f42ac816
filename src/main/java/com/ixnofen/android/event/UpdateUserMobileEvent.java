/*
 * Holds a changed mobile number in a public field set by the constructor.
 */
package com.ixnofen.android.event;

public class UpdateUserMobileEvent {
    public UpdateUserMobileEvent(String mobile) {
        this.mobile = mobile;
    }

    public String mobile;
}
