/*
 * An immutable holder of an m3u8 name and a StreamInfo list. The list reference is stored as
 * passed, so changes made to it later show through.
 */
package com.vivo.it.college.bean.event;

import com.vivo.it.college.bean.StreamInfo;

import java.util.List;

public class CreateM3u8Event {

    public final String m3u8Name;
    public final List<StreamInfo>streams;
    public CreateM3u8Event(String m3u8Name, List<StreamInfo> streams) {
        this.m3u8Name = m3u8Name;
        this.streams = streams;
    }
}
