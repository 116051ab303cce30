package com.dallavel.nmns.model.google_navigation;

import com.google.gson.annotations.SerializedName;
import com.dallavel.nmns.model.NavigationalRoute;

import java.io.Serializable;

/**
 * Reply of the directions service for the outdoor leg of a route: its status ("OK" when a route
 * was found) and the route, as a list of points.
 */
public class GoogleNavigationRoute implements Serializable {

    public static final String GET_ROUTE_STATUS_OK = "OK";

    @SerializedName("status")
    private String status;

    @SerializedName("navigation_route")
    private NavigationalRoute navigationRoute;

    public String getStatus() {
        return status;
    }

    public NavigationalRoute getNavigationRoute() {
        return navigationRoute;
    }
}
