package com.alrirex.android.sdk._internal;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plans the proxies to try when connecting to an address and records routes that failed.
 */
public final class RouteSelector {

  /**
   * The address supplies the explicit proxy, the proxy selector and the URL whose routes are
   * planned here.
   */
  public final LiveDataObserver address;
  public final RouteDatabase routeDatabase;
  public final Placeholder eventListener;

  /**
   * Starts empty so hasNextProxy is false until resetProxies runs; the constructor always runs it.
   */
  public List<Proxy> proxies = Collections.emptyList();
  /**
   * Index of the next proxy to try in proxies; resetProxies sets it back to 0.
   */
  public int nextProxyIndex;
  public List<InetSocketAddress> inetSocketAddresses = Collections.emptyList();

  /**
   * Routes that failed for this selector; connectFailed records failures in the shared route
   * database instead.
   */
  public final List<Route> failedRoutes = new ArrayList<>();

  public RouteSelector(LiveDataObserver address, RouteDatabase routeDatabase,
                ExhibitCheckListener call, Placeholder eventListener) {
    this.address = address;
    this.routeDatabase = routeDatabase;
    this.eventListener = eventListener;

    resetProxies(address.url(), address.proxy());
  }

  /**
   * Called after a route to this selector's address has failed.
   */
  public void connectFailed(Route failedRoute, IOException failure) {
    // Direct routes have no proxy address, so only proxied failures are reported to the proxy
    // selector.
    if (failedRoute.proxy.type() != Proxy.Type.DIRECT) {
      ProxySelector proxySelector = address.proxySelector;
      if (proxySelector != null) {
        // Tell the proxy selector that connecting through this proxy failed.
        proxySelector.connectFailed(
            address.url.uri(), failedRoute.proxy.address(), failure);
      }
    }

    // The route database may be shared, so its failed-route list is updated under its lock.
    synchronized (routeDatabase) {
      routeDatabase.failedRoutes.add(failedRoute);
    }
  }

  /** Prepares the proxy servers to try. */
  public final void resetProxies(HttpUrl url, Proxy proxy) {
    // An explicit proxy takes priority, and the proxy selector is not consulted at all.
    if (proxy != null) {
      // If the user specifies a proxy, try that and only that.
      proxies = Collections.singletonList(proxy);
    } else {
      // Otherwise use the ProxySelector's choices, falling back to a direct connection.
      List<Proxy> proxiesOrNull = address.proxySelector.select(url.uri());
      // A null or empty selector answer becomes a single NO_PROXY entry, so there is always at
      // least one proxy to try.
      proxies = proxiesOrNull != null && !proxiesOrNull.isEmpty()
          ? Patterns.immutableList(proxiesOrNull)
          : Collections.unmodifiableList(Arrays.asList(new Proxy[]{Proxy.NO_PROXY}.clone()));
    }
    nextProxyIndex = 0;
  }

  public final boolean hasNextProxy() {
    return nextProxyIndex < proxies.size();
  }

  /**
   * A selection of routes to try in order.
   */
  public static final class RouteSelection {
    public final List<Route> routes;
    public int nextRouteIndex = 0;

    public RouteSelection(List<Route> routes) {
      this.routes = routes;
    }

    /**
     * True while nextRouteIndex has not reached the end of routes; an empty list is never true.
     */
    public boolean hasNext() {
      return nextRouteIndex < routes.size();
    }
  }
}
