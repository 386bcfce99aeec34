/*
 * Stand-in for the Router library's @Route (com.chenenyu.router.annotation): names the routes of an
 * activity and the interceptors that run before the router opens it. Kept at run time, where the
 * router reads the interceptors.
 */
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String[] value();

    String[] interceptors() default {};
}
