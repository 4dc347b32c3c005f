/*
 * A fieldless marker type whose instances carry no data.
 */
package com.vivo.it.college.bean.event;

public class FavoriteEvent {
}
