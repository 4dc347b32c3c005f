/*
 * Carries one immutable long value, lockTime, fixed at construction.
 */
package com.vivo.it.college.bean.event;

public class LockScreenEvent {

    public final long lockTime;
    public LockScreenEvent(long lockTime) {
        this.lockTime = lockTime;
    }
}
