/*
 * Holds a user's new name and nickname together in public fields.
 */
package com.ixnofen.android.event;

public class UpdateUserEvent {
    public String name;
    public String nick;

    public UpdateUserEvent(String name, String nick) {
        this.name = name;
        this.nick = nick;
    }
}
