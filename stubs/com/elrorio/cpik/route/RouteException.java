// Stand-in for the navigation SDK: a route request the engine can't plan.
package com.elrorio.cpik.route;

public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }
}
