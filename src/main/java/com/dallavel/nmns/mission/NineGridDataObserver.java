/*
 * LiveData observer for the nine-grid mission screen, where mode chooses which result it handles.
 * Mode 0 takes the grid data. It leaves the screen when an AR-triggered grid needs a newer
 * Android; otherwise it refreshes the reward buttons and rebuilds the nine cells with thumbnails
 * that show each cell's state. Mode 1 takes a (Boolean, Rewards) pair, may open reward collection
 * and refreshes the buttons. Other modes take a (silent, list) pair, pick this mission's reward,
 * set both buttons from its state and, unless silent, open RewardCollectFragment. Results that are
 * not SuccessResult change no fragment state.
 */
package com.dallavel.nmns.mission;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.mission.model.Mission;
import com.dallavel.nmns.mission.model.NineGrid;
import com.dallavel.nmns.mission.model.NineGridData;
import com.dallavel.nmns.mission.model.Rewards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import resource.Resource;
import result.SuccessResult;

public final class NineGridDataObserver implements Observer {
    public final int mode;
    public final NineGridSecretMissionFragment fragment;

    public NineGridDataObserver(NineGridSecretMissionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        Resource resource = (Resource) o;
        switch (this.mode) {
            case 0: {
                NineGridSecretMissionFragment fragment = this.fragment;
                if (resource instanceof SuccessResult) {
                    // gridData is replaced before the AR check, so it is updated even when the
                    // screen is then left.
                    fragment.gridData = (NineGridData) ((SuccessResult) resource).data;
                    fragment.gridData.getIs_finish();
                    boolean arUnsupported = false;
                    // itero e olho se tem trigger do tipo AR no minijogo atual
                    for (NineGrid grid : fragment.gridData.getNine_grid()) {
                        // Only the first grid with trigger "ARC" is checked, because the loop
                        // breaks there whatever the SDK version.
                        if (grid.getNg_trigger() != null && grid.getNg_trigger().equals("ARC")) {
                            // SDK 24 is Android 7.0. Below it a long toast is shown and the back
                            // stack is popped.
                            if (Build.VERSION.SDK_INT < 24) {
                                Toast.makeText(fragment.getContext(),
                                        "\u672c\u4efb\u52d9\u5167\u542bAR\u9ad4\u9a57\uff0c\u9700\u88dd\u7f6e\u7248\u672c\u5927\u65bc7.0\u624d\u80fd\u9032\u884c",
                                        1).show();
                                fragment.getActivity().getSupportFragmentManager().popBackStack();
                                // arUnsupported skips the whole rebuild, so no grid views are
                                // touched on a screen that is closing.
                                arUnsupported = true;
                            }
                            break;
                        }
                    }

                    if (!arUnsupported) {
                        // The buttons are refreshed only after rewards have arrived through mode 1
                        // or the default mode. is_finish must be exactly "true" to get the reward
                        // buttons; null or any other value gives the no-reward buttons.
                        if (fragment.rewards != null) {
                            NineGridData gridData = fragment.gridData;
                            if (gridData != null && gridData.getIs_finish() != null && fragment.gridData.getIs_finish().equals("true")) {
                                fragment.updateRewardButtons();
                            } else {
                                fragment.updateNoRewardButtons();
                            }
                        }

                        ArrayList grids = fragment.grids;
                        // The fragment's own grids list is cleared and refilled in place, and
                        // gridAdapter is notified once the nine cells are built.
                        grids.clear();
                        String.valueOf(fragment.gridData.getNine_grid().length);
                        int gridNow;
                        // grid_now arrives as a string. Null means the first grid is current, and
                        // a non-numeric value throws NumberFormatException.
                        if (fragment.gridData.getGrid_now() != null) {
                            gridNow = Integer.parseInt(fragment.gridData.getGrid_now());
                        } else {
                            gridNow = 0;
                        }

                        fragment.gridData.getIs_finish();
                        ArrayList poiIds = new ArrayList<>();
                        // Exactly nine cells are built, so nine_grid must have at least nine
                        // entries, or the array access throws.
                        for (int i = 0; i < 9; i++) {
                            String poiId = fragment.gridData.getNine_grid()[i].getP_id();
                            int[] thumbnails = fragment.thumbnails;
                            // Each pass adds exactly one item, so grids.get(i) below is the grid
                            // just added. A grid without a POI id is replaced by a placeholder
                            // NineGrid built with thumbnails[3].
                            if (poiId != null) {
                                poiIds.add(fragment.gridData.getNine_grid()[i].getP_id());
                                // With gridNow 3, cells 0 to 2 get thumbnails[2], cell 3 gets
                                // thumbnails[0] and cells 4 to 8 get thumbnails[1]. With gridNow
                                // 0, cell 0 gets thumbnails[0] and every other cell gets
                                // thumbnails[1].
                                grids.add(fragment.gridData.getNine_grid()[i]);
                                // the thumbnail depends on the position relative to the current grid
                                if (i == 0 && gridNow == 0) {
                                    ((NineGrid) grids.get(i)).setThumbnail(thumbnails[0]);
                                } else if (i < gridNow && gridNow > 0) {
                                    ((NineGrid) grids.get(i)).setThumbnail(thumbnails[2]);
                                } else if (i > gridNow) {
                                    ((NineGrid) grids.get(i)).setThumbnail(thumbnails[1]);
                                } else if (i == gridNow) {
                                    ((NineGrid) grids.get(i)).setThumbnail(thumbnails[0]);
                                }
                            } else if (fragment.gridData.getNine_grid()[i].getP_id() == null) {
                                grids.add(new NineGrid(thumbnails[3]));
                            }
                        }

                        // The adapter is redrawn and the loading view hidden only after all nine
                        // cells are in place.
                        fragment.gridAdapter.notifyDataSetChanged();
                        ((android.view.View) fragment.binding.loadingView.b).setVisibility(View.GONE);
                    }
                }
                d_2.f();
                return;
            }
            case 1: {
                NineGridSecretMissionFragment fragment = this.fragment;
                if (resource instanceof SuccessResult) {
                    // The pair holds a Boolean first and the Rewards second. When the Boolean is
                    // false, the reward collection screen is opened.
                    Pair pair = (Pair) ((SuccessResult) resource).data;
                    fragment.rewards = (Rewards) pair.getSecond();
                    if (!(Boolean) pair.getFirst()) {
                        fragment.openRewardCollect();
                    }

                    // The buttons are refreshed here only when grid data has already arrived.
                    // Otherwise mode 0 refreshes them later, because it finds rewards set.
                    NineGridData gridData = fragment.gridData;
                    if (gridData != null) {
                        // A null is_finish counts as unfinished, as it does in mode 0.
                        if ("true".equals(gridData.getIs_finish())) {
                            fragment.updateRewardButtons();
                        } else {
                            fragment.updateNoRewardButtons();
                        }
                    }
                    d_2.f().d(fragment.context);
                } else {
                    d_2.f().d(fragment.context);
                }
                return;
            }
            default: {
                NineGridSecretMissionFragment fragment = this.fragment;
                if (resource instanceof SuccessResult) {
                    Pair pair = (Pair) ((SuccessResult) resource).data;
                    // fragment.items is replaced with the whole list, and silent decides whether
                    // the collect screen opens.
                    fragment.items = (List) pair.getSecond();
                    boolean silent = (Boolean) pair.getFirst();
                    Iterator iterator = fragment.items.iterator();

                    Rewards reward;
                    // The loop stops at the first reward whose m_id equals this mission's id. If
                    // none matches, the method returns and leaves rewards, both buttons and the
                    // loading view unchanged.
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        reward = (Rewards) iterator.next();
                    } while (!reward.getM_id().equals(fragment.missionId));

                    fragment.rewards = reward;
                    String title = reward.getRw_title();
                    String description = reward.getRw_describe();
                    String image = reward.getRw_img();
                    String enabled = reward.getRws_enabled();
                    String apId = reward.getAp_id();
                    // missionRewardState keeps rws_enabled, which is compared below with Mission's
                    // reward constants.
                    fragment.missionRewardState = reward.getRws_enabled();
                    // is_finish must not be null, since equals is called on it. For a finished
                    // mission, state None shows an enabled collect button, DONE shows the reward
                    // button with the done text, and SORRY shows it with the empty text and a
                    // disabled-coloured stroke. Any other state leaves both buttons as they were.
                    if (reward.getIs_finish().equals("true")) {
                        if (fragment.missionRewardState.equals(Mission.MISSTION_REWARD_None)) {
                            fragment.collectButton.setEnabled(true);
                            fragment.collectButton.setText(R.string.mission_reward_collect);
                            fragment.collectButton.setVisibility(View.VISIBLE);
                            fragment.rewardButton.setText(R.string.mission_reward_collect);
                            fragment.rewardButton.setVisibility(View.GONE);
                        } else if (fragment.missionRewardState.equals(Mission.MISSTION_REWARD_DONE)) {
                            fragment.collectButton.setEnabled(false);
                            fragment.collectButton.setVisibility(View.GONE);
                            fragment.rewardButton.setText(R.string.mission_reward_done);
                            fragment.rewardButton.setVisibility(View.VISIBLE);
                        } else if (fragment.missionRewardState.equals(Mission.MISSTION_REWARD_SORRY)) {
                            fragment.collectButton.setEnabled(false);
                            fragment.collectButton.setVisibility(View.GONE);
                            fragment.rewardButton.setText(R.string.dialog_btn_reward_empty);
                            fragment.rewardButton.setVisibility(View.VISIBLE);
                            fragment.rewardButton.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(fragment.getContext(),
                                    R.color.mission_collect_disable)));
                        }
                    } else {
                        // An unfinished mission hides and disables the collect button, and shows
                        // the reward button with the collect text.
                        fragment.collectButton.setEnabled(false);
                        fragment.collectButton.setVisibility(View.GONE);
                        fragment.rewardButton.setText(R.string.mission_reward_collect);
                        fragment.rewardButton.setVisibility(View.VISIBLE);
                    }

                    ((android.view.View) fragment.binding.loadingView.b).setVisibility(View.GONE);
                    reward.getRw_remainng();
                    // Unless silent, RewardCollectFragment is opened with the reward's fields.
                    // RW_SECRET copies this screen's own "mission secret" argument, which defaults
                    // to false, while "mission secret" is always set to true for the new screen.
                    if (!silent) {
                        Bundle bundle = new Bundle();
                        bundle.putString("M_ID", fragment.missionId);
                        bundle.putString("RW_NAME", title);
                        bundle.putString("RW_DES", description);
                        bundle.putString("RW_IMG", image);
                        bundle.putString("RW_FIN", enabled);
                        bundle.putString("ap_id", apId);
                        bundle.putString("RW_REMAINING", reward.getRw_remainng());
                        // getArguments() must not return null here, or this line throws.
                        bundle.putBoolean("RW_SECRET", fragment.getArguments().getBoolean("mission secret", false));
                        bundle.putBoolean("mission secret", true);
                        if (fragment.getActivity() != null) {
                            ((MainTabActivity) fragment.getActivity()).addFragment(RewardCollectFragment.newInstance(bundle));
                        }
                    }
                }
                return;
            }
        }
    }
}
