/*
 * Built from a user id string, which it does not keep, so it holds no state.
 */
package com.vivo.it.college.bean.event;

public class UpdateLearningAcountEvent {

    public UpdateLearningAcountEvent(String userId) {
    }
}
