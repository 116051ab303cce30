/*
 * Handles three kinds of click on the voice guide detail screen, chosen by mode. Mode 0 finds the
 * matching VoiceGuide, opens its audio guide map, and logs the event. Mode 1 acts as back: it
 * closes the intro panel if open, otherwise pops the back stack. Any other mode toggles the intro
 * panel. The first time it opens, the panel's image, video and localized description are built,
 * and the loaded flag keeps later opens from rebuilding them.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener;
import com.dallavel.nmns.model.guide.VoiceGuide;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

import java.util.Locale;

public final class VoiceDetailClickListener implements View.OnClickListener {

    public final VoiceDetailFragment fragment;
    public final int mode;

    public VoiceDetailClickListener(VoiceDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                MuseumDataManager.getInstance().getBuildingUuid();
                // Guides are matched by title. Every match gets AUDIO_GUIDE mode and the last
                // match is the one opened, while no match leaves tourGuide null and the click does
                // nothing.
                VoiceGuide[] voiceGuides = MuseumDataManager.getInstance().getVoiceGuides();
                VoiceGuide tourGuide = null;
                for (VoiceGuide guide : voiceGuides) {
                    if (guide.getTitle().equals(fragment.guide.getTitle())) {
                        guide.setGuideMode(VisitType.AUDIO_GUIDE);
                        tourGuide = guide;
                    }
                }
                if (tourGuide != null) {
                    final Toolbar toolbar = fragment.view.findViewById(R.id.toolbar);

                    // The string passed to the map fragment is "x,y": half the screen width, then
                    // the clicked view's vertical centre offset by the node list's y. For example,
                    // width 1080, view y 200, list y 400 and height 100 give "540,650".
                    int x = fragment.screenWidth / 2;

                    float y = fragment.view.findViewById(R.id.node_list_layout).getY();
                    String rbY = x + "," + (int) (v.getY() + y + v.getMeasuredHeight() / 2);

                    ((MainTabActivity) fragment.getActivity()).addFragment(ModelVoiceGuideMapFragment.newInstance(tourGuide.toThemeGuide(), fragment.getString(R.string.audio_guide), rbY));

                    UserBehaviorLogger.reportEvent(4, 0, "audioguide_guide_" + fragment.guide.getAudioId(), "參觀導覽/語音導覽", "導覽", null, "參觀中");
                }
                break;

            case 1:
                // Back first closes an open intro panel, and only leaves the screen when no panel
                // is showing.
                if (fragment.panelShown) {
                    fragment.panel.setVisibility(View.GONE);
                    fragment.panelShown = false;
                } else {
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                if (fragment.panelShown) {
                    fragment.panel.setVisibility(View.GONE);
                    fragment.panelShown = false;
                } else {
                    // The panel content is built once; after loaded is set, later clicks only show
                    // the existing panel.
                    if (!fragment.loaded) {
                        fragment.panel = fragment.view.findViewById(R.id.guide_intro_layout);
                        ImageView imgView = fragment.panel.findViewById(R.id.guide_img);
                        String imgUrl = fragment.guide.getImageURL();
                        if (imgUrl != null && imgUrl.length() > 0) {
                            // A bitmap already downloaded into fragment.image is reused. Otherwise
                            // ImageDownloadTask in mode 0 fetches it on the misc thread, and only
                            // when the fragment is attached to an activity.
                            if (fragment.image != null) {
                                imgView.setImageBitmap(fragment.image);
                            } else {
                                if (fragment.getActivity() != null) {
                                    ((MainTabActivity) fragment.getActivity()).postToMiscThreadAt(new ImageDownloadTask(fragment, imgUrl, imgView, 0), 0, 0);
                                }
                            }
                        } else {
                            // Without an image URL the image view is hidden instead of left empty.
                            imgView.setVisibility(View.GONE);
                        }

                        String videoUrl = fragment.guide.getVideoURL();
                        // A video URL loads a YouTube player fragment into video_holder.
                        // commitAllowingStateLoss lets the commit go ahead even after the activity
                        // has saved its state.
                        if (videoUrl != null && videoUrl.length() > 0) {
                            YouTubePlayerSupportFragment ypFragment = new YouTubePlayerSupportFragment();
                            ypFragment.initialize("YOUR_YOUTUBE_API_KEY", new ArScanCallback(1, fragment, videoUrl));
                            FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.video_holder, ypFragment);
                            fragmentTransaction.commitAllowingStateLoss();
                        } else {
                            fragment.panel.findViewById(R.id.video_holder).setVisibility(View.GONE);
                        }

                        String lang = Locale.getDefault().getLanguage();
                        String descStr = fragment.guide.getDesc();
                        // An empty description falls through to the next language.
                        switch (lang) {
                            case "en":
                                if (fragment.guide.getDescEn() != null && fragment.guide.getDescEn().length() > 0) {
                                    descStr = fragment.guide.getDescEn();
                                    break;
                                }

                            case "zh":
                                if (fragment.guide.getDesc() != null && fragment.guide.getDesc().length() > 0) {
                                    descStr = fragment.guide.getDesc();
                                    break;
                                }

                            case "ja":
                                if (fragment.guide.getDescJp() != null && fragment.guide.getDescJp().length() > 0) {
                                    descStr = fragment.guide.getDescJp();
                                }
                                break;
                        }

                        final WebView webviewDesc = fragment.panel.findViewById(R.id.guide_desc_wv);
                        webviewDesc.getSettings().setDefaultFontSize(18);
                        webviewDesc.setOnLongClickListener(new DescriptionLongClickListener(17));
                        webviewDesc.setVerticalScrollBarEnabled(false);
                        webviewDesc.setHorizontalScrollBarEnabled(false);
                        // A colour of 0 is fully transparent, so the panel's background shows
                        // through the WebView.
                        webviewDesc.setBackgroundColor(0);
                        // The description is trimmed and each newline becomes <br>, so line breaks
                        // survive HTML rendering inside the grey, justified body.
                        webviewDesc.loadDataWithBaseURL("", "<html><body style='color:#757575;font-size:18sp;text-align:justify;'>" + descStr.trim().replaceAll("\\n", "<br>") + "</body></html>", "text/html", "UTF-8", "");
                        fragment.loaded = true;
                    }

                    fragment.panel.setVisibility(View.VISIBLE);
                    fragment.panelShown = true;
                }
                break;
        }
    }
}
