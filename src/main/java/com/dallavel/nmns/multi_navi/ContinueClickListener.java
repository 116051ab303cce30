package com.dallavel.nmns.multi_navi;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

/**
 * Clicks on the voice guide map (the kind tells which control), and the audio time updates of the
 * collection place map (kinds 21 and 22, run as tasks).
 */
public final class ContinueClickListener implements View.OnClickListener, Runnable {
    public final int kind;
    /** A ModelVoiceGuideMapFragment for the clicks, a GroupSelectCollectionPlaceMapFragment for the tasks. */
    public final Object target;
    public final Object extra;

    public ContinueClickListener(Object target, int kind) {
        this(kind, target, null);
    }

    public ContinueClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        ModelVoiceGuideMapFragment fragment = (ModelVoiceGuideMapFragment) this.target;
        switch (this.kind) {
            case 0:
                // The floor list opens to the height kept in its tag, and closes to 0.
                boolean open = fragment.getFloorListLayout().getLayoutParams().height == 0;
                fragment.getFloorListLayout().getLayoutParams().height = open ? (Integer) fragment.getFloorListLayout().getTag() : 0;
                fragment.getFloorListLayout().requestLayout();
                return;
            case 1:
                fragment.getHeaderCard().setVisibility(View.GONE);
                return;
            case 2:
                BottomSheetBehavior sheet = fragment.getBottomSheet();
                if (sheet != null) {
                    sheet.setState(sheet.getState() == BottomSheetBehavior.STATE_EXPANDED
                            ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            case 3:
                playAudio(fragment, view);
                return;
            case 4:
                fragment.getExhibitListPanel().setVisibility(View.VISIBLE);
                fragment.setExhibitListShown(true);
                return;
            case 5:
                if (fragment.getThemeGuide() != null
                        && fragment.getGuideIndex() < fragment.getThemeGuide().getGuideResult().getEs().length - 1) {
                    fragment.setGuideIndex(fragment.getGuideIndex() + 1);
                }
                return;
            case 6:
                if (fragment.getActivity() != null) {
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
                return;
            case 7:
                fragment.getExhibitListPanel().setVisibility(View.GONE);
                fragment.setExhibitListShown(false);
                return;
            case 8:
                if (fragment.getGoogleMap() != null) {
                    fragment.getGoogleMap().animateCamera(CameraUpdateFactory.zoomIn());
                }
                return;
            default:
                fragment.setFollowingUser(fragment.getFollowToggle().isChecked());
        }
    }

    /**
     * The language buttons play that language's audio from the start; the play button pauses and
     * resumes it.
     */
    private static void playAudio(ModelVoiceGuideMapFragment fragment, View view) {
        String url = null;
        if (view == fragment.getChineseAudioButton()) {
            url = fragment.getChineseAudioUrl();
        } else if (view == fragment.getEnglishAudioButton()) {
            url = fragment.getEnglishAudioUrl();
        } else if (view == fragment.getJapaneseAudioButton()) {
            url = fragment.getJapaneseAudioUrl();
        }
        ExoPlayer player = fragment.getAudioPlayer();
        if (url == null) {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
                fragment.getPlayButton().setImageResource(player.getPlayWhenReady() ? R.drawable.ic_btn_vocie2 : R.drawable.ic_btn_audio_play);
            }
            return;
        }
        if (player == null) {
            player = new ExoPlayer.Builder(fragment.requireContext()).build();
            fragment.setAudioPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        fragment.getPlayButton().setImageResource(R.drawable.ic_btn_vocie2);
    }

    @Override
    public final void run() {
        GroupSelectCollectionPlaceMapFragment fragment = (GroupSelectCollectionPlaceMapFragment) this.target;
        if (this.kind == 22) {
            fragment.positionText.setText((String) this.extra);
            return;
        }
        // Kind 21: the audio position is shown every 100 ms while the audio plays.
        ExoPlayer player = fragment.currentPlayer;
        if (player == null) {
            return;
        }
        fragment.progressBar.setMax((int) player.getDuration());
        fragment.progressBar.setProgress((int) player.getCurrentPosition());
        int seconds = (int) (player.getCurrentPosition() / 1000);
        TextView positionText = fragment.positionText;
        positionText.setText(seconds / 60 + ":" + String.format("%02d", seconds % 60));
        if (player.getPlayWhenReady() && player.getPlaybackState() != ExoPlayer.STATE_ENDED) {
            ((Handler) this.extra).postDelayed(this, 100);
        }
    }
}
