/*
 * Declares no methods; loginWithFacebook passes an instance of it on to the request callback.
 */
package com.dallavel.nmns.manager;

public interface LoginCallback {
}
