/*
 * An immutable pair of a long position and a double progress value, both set in the constructor.
 */
package com.vivo.it.college.bean.event;

public class UpdatePregressEvent {

    public final long position;
    public final double progress;
    public UpdatePregressEvent(long position, double progress) {
        this.position = position;
        this.progress = progress;
    }
}
