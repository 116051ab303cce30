/*
 * Callback receiving the ExpoListItem for a chosen list row; ExpoListAdapter stores one.
 */
package com.dallavel.nmns.expo;

public interface ExpoItemClickListener {
    void onItemClick(ExpoListItem expoListItem);
}
