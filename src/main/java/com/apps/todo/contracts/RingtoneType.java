/*
 * Alert sound kinds, each paired with an integer code read through getRingToneType.
 */
package com.apps.todo.contracts;

import java.io.Serializable;

public enum RingtoneType implements Serializable{
    None(0), Ringtone(1), Notification(2), Alarm(4);

    private final int ringToneType;
    RingtoneType(int rt) {
        ringToneType = rt;
    }
    public int getRingToneType() {
        return ringToneType;
    }
}
