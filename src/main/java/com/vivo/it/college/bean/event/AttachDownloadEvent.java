/*
 * A marker type with no state; instances differ only by class.
 */
package com.vivo.it.college.bean.event;

public class AttachDownloadEvent {
}
