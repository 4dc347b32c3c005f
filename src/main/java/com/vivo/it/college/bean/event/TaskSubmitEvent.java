package com.vivo.it.college.bean.event;

/**
 * Carries no data, and listeners act on its type alone.
 */
public class TaskSubmitEvent {
}
