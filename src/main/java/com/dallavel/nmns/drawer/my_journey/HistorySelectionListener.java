package com.dallavel.nmns.drawer.my_journey;

/**
 * Select listener for history selection
 */
public interface HistorySelectionListener {
}
