/*
 * Built from an int service type, which the constructor does not store, so it holds no state.
 */
package com.vivo.it.college.bean.event;

public class ServiceEvent {

    public ServiceEvent(int serviceType) {
    }
}
