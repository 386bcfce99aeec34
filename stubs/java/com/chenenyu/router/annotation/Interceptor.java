/*
 * Stand-in for the Router library's @Interceptor (com.chenenyu.router.annotation): the name under
 * which an interceptor class is listed in the interceptor table.
 */
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Interceptor {
    String value();
}
