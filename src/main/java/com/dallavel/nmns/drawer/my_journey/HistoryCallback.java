/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.dallavel.nmns.drawer.my_journey;

public interface HistoryCallback {

}
