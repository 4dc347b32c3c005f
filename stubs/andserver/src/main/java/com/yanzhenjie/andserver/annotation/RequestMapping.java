// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): the annotation naming the HTTP methods
// a handler method accepts (kept for reading; the stand-in does not enforce it).
package com.yanzhenjie.andserver.annotation;

import com.yanzhenjie.andserver.RequestMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestMapping {
    RequestMethod[] method() default {};
}
