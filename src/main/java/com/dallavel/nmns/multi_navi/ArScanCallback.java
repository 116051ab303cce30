package com.dallavel.nmns.multi_navi;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.youtube.player.YouTubePlayer;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.ViewClickHandler;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;
import com.dallavel.nmns.homepage.ActivityPagerFragment;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.ArScanInfoFeedback;
import com.dallavel.nmns.model.NavigationalRoute;
import com.dallavel.nmns.model.NavigationalRoutePOI;
import com.dallavel.nmns.network.RouteCallback;
import com.dallavel.nmns.sceneformar.helper.CloudHelperCallback;
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One callback for several requests, told apart by kind; target is the object that made the
 * request and payload what it handed along:
 * 1 YouTube player of a voice guide (payload: the video URL), 2 indoor leg of a route whose outdoor
 * POIs are the payload (target: the RouteCallback), 4 model download of the oviraptor scene
 * (payload: the model URL), 7 the fragment an intent is started from, 11 AR scan info loaded for a
 * click (payload: the clicked view), 12 group contact update (target: the ViewClickHandler), 13 timetable of the activity pager (payload: the museum key),
 * 14 hall image of the branch page.
 */
public final class ArScanCallback implements ResponseCallback, YouTubePlayer.OnInitializedListener,
        CloudHelperCallback, com.squareup.picasso.Callback {

    /** Same text after a YouTube URL prefix as the group map reads, up to '#', '&', '?' or a newline. */
    static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?<=watch\\?v=|/videos/|embed/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|youtu.be%2F|%2Fv%2F)[^#&?\\n]*");

    public final int kind;
    public final Object target;
    public final Object payload;

    public ArScanCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public ArScanCallback(Object target, int kind, Object payload, boolean unused) {
        this(kind, target, payload);
    }

    /** Kind 7: a support fragment is kept as target, a platform fragment as payload. */
    public ArScanCallback(Object fragment, int kind) {
        this(kind, fragment instanceof Fragment ? fragment : null,
                fragment instanceof android.app.Fragment ? fragment : null);
    }

    @Override
    public void onSuccess2(Object result) {
        switch (kind) {
            case 2: {
                // The outdoor POIs come first, then the indoor leg, as one route for the listener.
                NavigationalRoute indoor = (NavigationalRoute) result;
                List<NavigationalRoutePOI> pois = new ArrayList<>((List<NavigationalRoutePOI>) payload);
                if (indoor.getNavigationalRoutePOIs() != null) {
                    pois.addAll(indoor.getNavigationalRoutePOIs());
                }
                indoor.setNavigationalRoutePOIs(pois);
                ((RouteCallback) target).listener.onSuccess2(indoor);
                return;
            }
            case 11:
                // With the scan info cached, the same click is made again and now finds it.
                MuseumDataManager.getInstance().arScanInfoFeedback = (ArScanInfoFeedback) result;
                ((View) payload).performClick();
                return;
            case 13: {
                ActivityPagerFragment fragment = (ActivityPagerFragment) target;
                if (fragment.getActivity() != null) {
                    ((MainTabActivity) fragment.getActivity()).postToMiscThread(new MultiTaskRunnable2(23, this, result));
                }
                return;
            }
            case 12:
                // The group's contact number is saved: the mask goes and the dialog closes.
                closeGroupUpdate();
                ((Dialog) ((ViewClickHandler) target).src3).dismiss();
                return;
            default:
                return;
        }
    }

    /** Kind 12: hides the group members' mask once the update is answered. */
    void closeGroupUpdate() {
        GroupMembersTestFragment fragment = (GroupMembersTestFragment) ((ViewClickHandler) target).sou;
        fragment.rootView.findViewById(R.id.mask).setVisibility(View.GONE);
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        if (kind == 12) {
            closeGroupUpdate();
            GroupMembersTestFragment fragment = (GroupMembersTestFragment) ((ViewClickHandler) target).sou;
            com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.data_service_not_available);
        } else if (kind == 13) {
            // The timetable is asked for again after 5 s while the pager is attached.
            ActivityPagerFragment fragment = (ActivityPagerFragment) target;
            if (fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).postToMiscThreadDelayed(new MultiTaskRunnable(this, 14), 5000);
            }
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {
            Matcher matcher = YOUTUBE_ID.matcher(String.valueOf(payload));
            player.cueVideo(matcher.find() ? matcher.group() : "");
        }
    }

    @Override
    public void onInitializationFailure(String reason) {
        Fragment fragment = (Fragment) target;
        if (fragment.getActivity() != null) {
            com.google.gson.internal.d_2.f().p(fragment.getActivity(), R.string.data_service_not_available);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (kind == 4) {
            ((OviraptorARActivity) target).viewModel.updateProgress(progress, (String) payload);
        }
    }

    @Override
    public void onSuccess() {
        if (kind == 4) {
            ((OviraptorARActivity) target).viewModel.updateProgress(100, (String) payload);
        } else if (kind == 14) {
            ((Activity) target).findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        if (kind == 4) {
            // The model's file name is named in the message, as the undersea scene does.
            OviraptorARActivity activity = (OviraptorARActivity) target;
            String[] parts = ((String) payload).split("/");
            activity.runOnUiThread(() -> android.widget.Toast.makeText(activity,
                    "Unable to load " + parts[parts.length - 1], android.widget.Toast.LENGTH_LONG).show());
        } else if (kind == 14) {
            // The hall image stays at its layout default when it cannot be loaded.
            ((Activity) target).findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
    }
}
