/*
 * A fieldless marker class; it holds no data.
 */
package com.vivo.it.college.bean.event;

public class SendNotificationEvent {
}
