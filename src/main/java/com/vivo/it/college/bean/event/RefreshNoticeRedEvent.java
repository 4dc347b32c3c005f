/*
 * An empty class; its type alone is what it carries.
 */
package com.vivo.it.college.bean.event;

public class RefreshNoticeRedEvent {
}
