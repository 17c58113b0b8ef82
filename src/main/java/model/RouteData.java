package model;

import java.util.Collections;
import java.util.List;

/** The route API's payload: the domains to try and the splash image to preload. */
public class RouteData {
    public List<DomainEntry> routes = Collections.emptyList();
    public String splashUrl;
}
