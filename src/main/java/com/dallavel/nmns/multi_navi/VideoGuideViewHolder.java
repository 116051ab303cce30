package com.dallavel.nmns.multi_navi;

/**
 * The guide map's video area, told when its player is ready to play.
 */
public interface VideoGuideViewHolder {
    void onPlayerReady();
}
