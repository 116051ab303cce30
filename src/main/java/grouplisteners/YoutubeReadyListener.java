package grouplisteners;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

/**
 * The collection place map's YouTube player listener: once the video is ready (c()) it starts the
 * fragment's player, as GroupYoutubeListener does for the group map; other player events are ignored.
 */
public final class YoutubeReadyListener implements com.jaedongchicken.ytplayer.b {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public YoutubeReadyListener(GroupSelectCollectionPlaceMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String seconds) {
    }

    @Override
    public void b(String quality) {
    }

    @Override
    public void c() {
        if (fragment.youtubePlayer != null) {
            fragment.youtubePlayer.c();
        }
    }

    @Override
    public void d(String log) {
    }

    @Override
    public void e(YoutubePlayerView.STATE state) {
    }

    @Override
    public void f(String rate) {
    }

    @Override
    public void onError(String error) {
    }
}
