/*
 * Carries one final flag telling whether the update is forced.
 */
package com.vivo.it.college.bean.event;

public class UpdateAppEvent {
    public final boolean forceUpdate;

    public UpdateAppEvent(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
