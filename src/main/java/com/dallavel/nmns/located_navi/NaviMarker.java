/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.dallavel.nmns.located_navi;

public interface NaviMarker {
}
