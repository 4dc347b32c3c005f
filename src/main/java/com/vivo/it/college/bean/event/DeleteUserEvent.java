/*
 * A stateless marker class with no fields or methods of its own.
 */
package com.vivo.it.college.bean.event;

public class DeleteUserEvent {
}
