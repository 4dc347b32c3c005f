package com.vivo.it.college.utils.parallax;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity, and through inheritance its subclasses, that can be closed by swiping from
 * the left edge. ParallaxLifecycleCallbacks attaches a SwipeBackHelper to each such activity.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParallaxBack {
}
