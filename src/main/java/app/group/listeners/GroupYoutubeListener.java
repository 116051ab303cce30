/*
 * Callback for the YouTube player view on the group map. Of its seven callbacks only c does
 * anything: it calls c on the map's video player. The others, onError included, ignore their
 * arguments.
 */
package app.group.listeners;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.dallavel.nmns.group_location.GroupMap;

public final class GroupYoutubeListener implements com.jaedongchicken.ytplayer.b {
    /**
     * The map whose videoPlayer receives the c call.
     */
    public final GroupMap map;

    public GroupYoutubeListener(GroupMap groupMap) {
        this.map = groupMap;
    }

    @Override // com.jaedongchicken.ytplayer.b
    public void a(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public void b(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public void c() {
        this.map.videoPlayer.c();
    }

    @Override // com.jaedongchicken.ytplayer.b
    public void d(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public void e(YoutubePlayerView.STATE state) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public void f(String str) {
    }

    @Override // com.jaedongchicken.ytplayer.b
    public void onError(String str) {
    }
}
