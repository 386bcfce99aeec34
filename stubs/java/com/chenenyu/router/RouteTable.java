/*
 * Stand-in for the Router library's RouteTable (com.chenenyu.router): a module's table of route
 * names to activity classes, which the router loads.
 */
package com.chenenyu.router;

import java.util.Map;

public interface RouteTable {
    void handle(Map<String, Class<?>> routeTable);
}
