/*
 * Receives the result of a user-level request for MissionFragment and writes it into the level
 * TextView and ImageView passed in. The variant field picks one of two behaviours in both
 * callbacks. On error, both variants show a timeout or connection-error message through the
 * fragment's activity, but only while the fragment is added. On success, variant 0 picks a level
 * name by device language, hides the loading icon and sets the text and a level icon; any other
 * variant shows the server's default name and sets the level-1 icon only when the level state is
 * at most 10.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.mission.model.UserLevelFeedback;

import java.util.Locale;

public final class LevelFeedbackCallback implements ResponseCallback {
    /**
     * Set by the creator: 0 selects the first branch in onError and onSuccess2, and every other
     * value selects the second.
     */
    public final int variant;
    public final MissionFragment fragment;
    public final TextView levelText;
    public final ImageView levelIcon;

    public LevelFeedbackCallback(MissionFragment missionFragment, TextView textView, ImageView imageView, int i) {
        this.variant = i;
        this.fragment = missionFragment;
        this.levelText = textView;
        this.levelIcon = imageView;
    }

    @Override // com.dallavel.nmns.manager.ResponseCallback
    public final void onError(VolleyError volleyError, boolean z) {
        switch (this.variant) {
            case 0:
                MissionFragment missionFragment = this.fragment;
                if (missionFragment.isAdded()) {
                    // getMessage() can be null and then counts as a connection error; only the
                    // exact timeout text picks the timeout message.
                    if ("Call API timeout".equals(volleyError.getMessage())) {
                        com.google.gson.internal.d_2.f().p(missionFragment.getActivity(), R.string.network_timeout);
                        return;
                    } else {
                        com.google.gson.internal.d_2.f().p(missionFragment.getActivity(), R.string.network_connection_error);
                        return;
                    }
                }
                return;
            default:
                MissionFragment missionFragment2 = this.fragment;
                if (missionFragment2.isAdded()) {
                    if ("Call API timeout".equals(volleyError.getMessage())) {
                        com.google.gson.internal.d_2.f().p(missionFragment2.getActivity(), R.string.network_timeout);
                        return;
                    } else {
                        com.google.gson.internal.d_2.f().p(missionFragment2.getActivity(), R.string.network_connection_error);
                        return;
                    }
                }
                return;
        }
    }

    @Override // com.dallavel.nmns.manager.ResponseCallback
    public final void onSuccess2(Object obj) {
        // Language index for the name choice below: 0 English, 1 Chinese (kept as is when the
        // language is "zh"), 2 Japanese, and -1 for any other language.
        int i = 1;
        switch (this.variant) {
            case 0:
                UserLevelFeedback userLevelFeedback = (UserLevelFeedback) obj;
                try {
                    String level_state = userLevelFeedback.getData().getLevel_state();
                    String level_name = userLevelFeedback.getData().getLevel_name();
                    // The bare language code is compared exactly, so "zh" matches every Chinese
                    // region and script alike.
                    String language = Locale.getDefault().getLanguage();
                    switch (language) {
                        case "en":
                            i = 0;
                            break;
                        case "zh":
                            break;
                        case "ja":
                            i = 2;
                            break;
                        default:
                            i = -1;
                            break;
                    }
                    // Each language falls back to the next available name: en -> default -> jp
                    switch (i) {
                        // Cases fall through when a name is null or empty. For "en" with an empty
                        // English name and a non-empty default name, case 0 skips its break and
                        // case 1 takes the default. Index -1 matches no case and keeps the default
                        // name read above.
                        case 0:
                            if (userLevelFeedback.getData().getLevel_en_name() != null && userLevelFeedback.getData().getLevel_en_name().length() > 0) {
                                level_name = userLevelFeedback.getData().getLevel_en_name();
                                break;
                            }
                        case 1:
                            if (userLevelFeedback.getData().getLevel_name() != null && userLevelFeedback.getData().getLevel_name().length() > 0) {
                                level_name = userLevelFeedback.getData().getLevel_name();
                                break;
                            }
                        case 2:
                            if (userLevelFeedback.getData().getLevel_jp_name() != null && userLevelFeedback.getData().getLevel_jp_name().length() > 0) {
                                level_name = userLevelFeedback.getData().getLevel_jp_name();
                            }
                            break;
                    }
                    MissionFragment missionFragment = this.fragment;
                    View view = missionFragment.rootView;
                    // The loading icon is hidden only when both the root view and the icon view
                    // are found.
                    if (view != null && view.findViewById(R.id.user_level_loading_ic) != null) {
                        missionFragment.rootView.findViewById(R.id.user_level_loading_ic).setVisibility(View.GONE);
                    }
                    // The format string receives the level state first and the chosen name second.
                    this.levelText.setText(String.format(missionFragment.getString(R.string.user_level_information), level_state, level_name));
                    // A non-numeric level_state throws here, after the text is already set; the
                    // catch below logs it and leaves the icon as it was.
                    int parseInt = Integer.parseInt(level_state);
                    ImageView imageView = this.levelIcon;
                    // Levels 1 to 5 each get their own icon; 0, negative values and anything above
                    // 5 fall back to the level-1 icon.
                    if (parseInt == 1) {
                        imageView.setImageResource(R.drawable.level_1_info_icon);
                        return;
                    } else if (parseInt == 2) {
                        imageView.setImageResource(R.drawable.level_2_info_icon);
                        return;
                    } else if (parseInt == 3) {
                        imageView.setImageResource(R.drawable.level_3_info_icon);
                        return;
                    } else if (parseInt == 4) {
                        imageView.setImageResource(R.drawable.level_4_info_icon);
                        return;
                    } else if (parseInt == 5) {
                        imageView.setImageResource(R.drawable.level_5_info_icon);
                        return;
                    } else {
                        imageView.setImageResource(R.drawable.level_1_info_icon);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                UserLevelFeedback userLevelFeedback2 = (UserLevelFeedback) obj;
                MissionFragment missionFragment2 = this.fragment;
                // Unlike variant 0, this branch is guarded by isAdded instead of a try block, and
                // it always shows the server's default level name.
                if (missionFragment2.isAdded()) {
                    String level_state2 = userLevelFeedback2.getData().getLevel_state();
                    String level_name2 = userLevelFeedback2.getData().getLevel_name();
                    this.levelText.setText(String.format(missionFragment2.getString(R.string.user_level_information), level_state2, level_name2));
                    // Only states up to 10 set an icon, and it is always the level-1 icon; above
                    // 10 the icon view keeps its current image.
                    if (Integer.parseInt(level_state2) <= 10) {
                        this.levelIcon.setImageResource(R.drawable.level_1_info_icon);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
