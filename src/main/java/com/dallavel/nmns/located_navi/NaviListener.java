/*
 * Empty interface: it declares no methods, so implementing it adds no behavior.
 */
package com.dallavel.nmns.located_navi;

public interface NaviListener {
}
