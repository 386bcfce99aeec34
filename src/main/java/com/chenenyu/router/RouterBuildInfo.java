/*
 * Names the router modules of this build as one string constant.
 */
package com.chenenyu.router;

public class RouterBuildInfo {

    public static final String ALL_MODULES = "app";
}
