/*
 * Handles clicks from several screens in one listener. kind picks the handler, owner is the
 * fragment, adapter, view holder or activity whose views and state it uses, and payload is the
 * clicked item, floor, root view or dialog. Each case casts owner and payload to the types it
 * expects, so a kind paired with objects of other types fails with ClassCastException on the first
 * click. The handlers cover taps and dialing on group-member rows, floor choice on the collection
 * place map, confirming a group join, opening an address in a maps app, exhibit and news links,
 * and three visit menus whose item codes go to MainTabActivity.handleAction.
 */
package app.group.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.group_location.JoinGroupTestFragment;
import com.dallavel.nmns.homepage.BranchInfoActivity;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.building.BuildingFloor;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.news_and_activity.NewsData;
import com.dallavel.nmns.model.user_info.UserLoginInfo;

import app.dispatch.MultiTypeCallback;
import app.museum.ui.ExhibitListAdapter;
import app.museum.ui.ReportListAdapter;
import app.ui.listeners.BackClickListener;
import visit.AfterVisitAdapter;
import visit.BeforeVisitAdapter;
import visit.MiddleVisitAdapter;
import visit.VisitItem;

import java.util.ArrayList;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Values 0 to 7 and 9 have their own case; any other value, 8 included, runs the default
     * branch, which expects a MiddleVisitAdapter owner and a VisitItem payload.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * The three values are stored as given and are checked only when onClick casts them.
     */
    public DispatchClickListener(int mode, Object target, Object extra) {
        this.kind = mode;
        this.owner = target;
        this.payload = extra;
    }

    /** Kind 9, the collection place map's floor toggle button: it opens/closes the floor list as a tap on floorTitle does. */
    public DispatchClickListener(GroupSelectCollectionPlaceMapFragment fragment) {
        this(9, fragment, null);
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 9: {
                GroupSelectCollectionPlaceMapFragment placeMap = (GroupSelectCollectionPlaceMapFragment) owner;
                if (placeMap.floorTitle != null) {
                    placeMap.floorTitle.callOnClick();
                }
                break;
            }
            case 0:
                // payload is the row's root view, the same view GroupViewHolder registers this
                // listener on, so comparing view ids tells a row tap from an icon tap.
                GroupViewHolder host = (GroupViewHolder) owner;
                View holderRoot = (View) payload;
                if (v.getId() == holderRoot.getId()) {
                    // The root's tag must hold an Integer index into members; a null tag fails
                    // when unboxed.
                    int position = (int) holderRoot.getTag();
                    GroupMembersTestFragment.showMember(host.adapter.fragment, host.adapter.members[position], null);
                } else if (v.getId()==host.icon.getId()){
                    if(v.getTag() != null){
                        String phoneNum = (String) v.getTag();
                        // ACTION_DIAL only opens a dialer with the number filled in.
                        // resolveActivity returns null when no installed app handles it, and then
                        // d_2.f().p is called with R.string.record_permission_missing.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNum, null));
                        if(host.adapter.fragment.getActivity()!=null&&callIntent.resolveActivity(host.adapter.fragment.getActivity().getPackageManager()) != null){
                            host.adapter.fragment.startActivity(callIntent);
                        } else {
                            com.google.gson.internal.d_2.f().p( host.adapter.fragment.getActivity(), R.string.record_permission_missing );
                        }
                    }
                }
                break;
            case 1:
                GroupSelectCollectionPlaceMapFragment mapFragment = (GroupSelectCollectionPlaceMapFragment) owner;
                final BuildingFloor currentFloor = (BuildingFloor) payload;
                // A floor with no floor plan id ignores the tap: the list stays open and no
                // background changes.
                if (!TextUtils.isEmpty(currentFloor.getFloorPlanId())) {
                    // Display the map of the current location
                    String floorPlanId = currentFloor.getFloorPlanId();
                    String floorPlanNumber = currentFloor.getNumber();
                    mapFragment.switchFloorPlan(floorPlanId, floorPlanNumber, false);

                    // A tap on the title toggles the floor list, so the list closes once a floor
                    // is chosen.
                    mapFragment.floorTitle.callOnClick();

                    // Every row is restyled: the first row gets a top shape, the last a bottom
                    // shape and the rest a middle one. The tapped row gets the highlighted bar
                    // shapes only when there are at least two rows.
                    for (int i = 0; i < mapFragment.floorList.getChildCount(); i++) {
                        View view = mapFragment.floorList.getChildAt(i);
                        if (!view.equals(v)) {
                            // Only children tagged textView are reset, and any child other than
                            // the tapped one needs a non-null tag for this check.
                            if (view.getTag().equals("textView")) {
                                // Set other background
                                if (i == 0) {
                                    view.setBackground(ContextCompat.getDrawable(mapFragment.getContext(), R.drawable.backstate_top));
                                } else if (i == mapFragment.floorList.getChildCount() - 1) {
                                    view.setBackground(ContextCompat.getDrawable(mapFragment.getContext(), R.drawable.backstate_bottom));
                                } else {
                                    view.setBackground(ContextCompat.getDrawable(mapFragment.getContext(), R.drawable.backstate));
                                }
                            }
                        } else {
                            //Set focus background
                            if (mapFragment.floorList.getChildCount() >= 2) {
                                if (i == 0) {
                                    view.setBackground(ContextCompat.getDrawable(mapFragment.getContext(), R.drawable.backstate_bar_top));
                                } else if (i == mapFragment.floorList.getChildCount() - 1) {
                                    view.setBackground(ContextCompat.getDrawable(mapFragment.getContext(), R.drawable.backstate_bar_bottom));
                                } else {
                                    view.setBackground(ContextCompat.getDrawable(mapFragment.getContext(), R.drawable.backstate_bar));
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                JoinGroupTestFragment joinGroupFragment = (JoinGroupTestFragment) owner;
                Dialog dialog = (Dialog) payload;
                // The dialog is dismissed first, and closeFragment below runs whether or not
                // closing is set.
                dialog.dismiss();

                if (joinGroupFragment.closing) {
                    if (joinGroupFragment.getActivity() != null) {
                        MainTabActivity mainTabActivity = (MainTabActivity) joinGroupFragment.getActivity();
                        mainTabActivity.findFriends(true);
                    }
                    // The code joined is the one typed in the form's key field.
                    TextInputEditText codeTV = joinGroupFragment.firstInput;
                    // Stored groups sit under key_preferences_left_group_endtime as a JSON array;
                    // an empty string means none are stored, and the preference is then left
                    // alone.
                    String newGroupCode = codeTV.getText().toString().trim();
                    MultiTypeCallback tripTool = MultiTypeCallback.getInstance();
                    SharedPreferences preferences = tripTool.getPreferences(joinGroupFragment.getContext());
                    String groupsJsonString = preferences.getString("key_preferences_left_group_endtime", "");
                    if (groupsJsonString.length() > 0) {
                        GroupData[] history = (GroupData[]) com.google.android.gms.internal.mlkit_common.a_2.h(GroupData[].class, groupsJsonString);
                        // keep every stored group except the one being joined
                        ArrayList<GroupData> newhistory = new ArrayList<>();
                        // A non-null entry is kept only if its first group info has a non-empty
                        // key that differs from the joined code; null entries and empty keys are
                        // dropped. Example: stored keys A, B and C with code B leave A and C.
                        for (GroupData his : history) {
                            if (his != null) {
                                String oldgroupCode = his.getGroupInfos()[0].getKey();
                                if (oldgroupCode != null && oldgroupCode.length() > 0) {
                                    if (!oldgroupCode.equals(newGroupCode)) newhistory.add(his);
                                }
                            }
                        }
                        // The filtered array is written back as JSON, and apply stores it without
                        // blocking the click.
                        String jsonGroups = ApiRequestManager.getTagInstance().getGson().toJson(newhistory.toArray(new GroupData[newhistory.size()]), GroupData[].class);
                        preferences.edit().putString("key_preferences_left_group_endtime", jsonGroups).apply();
                    }
                }
                joinGroupFragment.closeFragment();
                break;
            case 3:
                BranchInfoActivity branchInfoActivity = (BranchInfoActivity) owner;
                Dialog mapDialog = (Dialog) payload;
                mapDialog.dismiss();

                //intent: nevigator to google map
                String strUri = "geo:0,0?q=" + Uri.encode(branchInfoActivity.hallInfo.getAddress());
                // The address is URI-encoded into a geo query, and setPackage limits the intent to
                // the maps app package named below.
                Uri mapUri = Uri.parse(strUri);
                Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
                intent.setPackage("com.google.android.apps.maps");
                // With MATCH_DEFAULT_ONLY this checks that the maps app is installed and can take
                // the intent; if it can't, the same encoded address opens as a maps.google.com web
                // URL in any app that handles it.
                if (intent.resolveActivityInfo(branchInfoActivity.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    branchInfoActivity.startActivity(intent);
                } else {
                    String strUri1 = "http://maps.google.com/maps?q=" + Uri.encode(branchInfoActivity.hallInfo.getAddress());
                    Uri mapUri1 = Uri.parse(strUri1);
                    branchInfoActivity.startActivity(new Intent(Intent.ACTION_VIEW, mapUri1));
                }
                break;
            case 4: {
                ExhibitListAdapter exhibitAdapter = (ExhibitListAdapter) owner;
                Exhibit exhibit = (Exhibit) payload;

                if (exhibitAdapter.fragment.getActivity() != null) {
                    // post the exhibit's point of interest, then switch to the navigation tab
                    EventMessage eventMessage = new EventMessage(
                            81, exhibit.getPoi_id());
                    // Event code 81 with the exhibit's poi id is posted on the default EventBus
                    // before the tab switch.
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
                    MainTabActivity mainTabActivity = (MainTabActivity) exhibitAdapter.fragment
                            .getActivity();
                    mainTabActivity.selectTab("tab_name_located_navigation");
                    // parseInt runs last, so a poi id that is not a number throws after the event
                    // and the tab switch have already happened.
                    MuseumDataManager.getInstance().selectedPoiId = Integer
                            .parseInt(exhibit.getPoi_id());
                }
                break;
            }
            case 5:
                ReportListAdapter reportAdapter = (ReportListAdapter) owner;
                NewsData newsData = (NewsData) payload;
                // Any exception from parsing the URL or starting the activity, such as no app
                // being able to handle it, is printed, and the click then does nothing.
                try {
                    Uri uri = android.net.Uri.parse(newsData.getUrl());
                    Intent intentReport = new Intent(Intent.ACTION_VIEW, uri);
                    reportAdapter.fragment.startActivity(intentReport);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                AfterVisitAdapter afterAdapter = (AfterVisitAdapter) owner;
                VisitItem item = (VisitItem) payload;
                // Code 33 needs a login token; without one, d_2.f().v is called with a
                // BackClickListener of kind 2, and handleAction is never reached.
                if (item.code == 33) {
                    UserLoginInfo userLoginInfo = UserLoginManager.getInstance().getLoginInfo(afterAdapter.fragment.getActivity());

                    if (userLoginInfo == null || TextUtils.isEmpty(userLoginInfo.getServerLoginToken())) {
                        // If not logged in, show dialog

                        com.google.gson.internal.d_2.f().v(afterAdapter.fragment.getActivity(), new BackClickListener(this, 2));

                        return; // Return directly to prevent further execution
                    }
                }
                ((MainTabActivity) afterAdapter.fragment.getActivity()).handleAction(item.code);
                // For codes 12 and 21, a full back key press, down then up, is sent to the
                // activity after the action runs.
                if (item.code == 12 || item.code == 21) {
                    Fragment hostFragment = afterAdapter.fragment;
                    hostFragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    hostFragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case 7:
                BeforeVisitAdapter beforeAdapter = (BeforeVisitAdapter) owner;
                VisitItem beforeItem = (VisitItem) payload;
                // Code 37 only calls d_2.f().y. Every other code goes to handleAction, and all but
                // 11, 15, 16 and 17 are followed by a back key press.
                if (beforeItem.code == 37) {
                    com.google.gson.internal.d_2.f().y(beforeAdapter.fragment.getActivity());
                } else {
                    ((MainTabActivity) beforeAdapter.fragment.getActivity()).handleAction(beforeItem.code);
                    if (beforeItem.code != 11
                            && beforeItem.code != 15
                            && beforeItem.code != 16
                            && beforeItem.code != 17) {
                        Fragment hostFragment = beforeAdapter.fragment;
                        hostFragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        hostFragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                }

                break;
            default:
                MiddleVisitAdapter middleAdapter = (MiddleVisitAdapter) owner;
                VisitItem middleItem = (VisitItem) payload;
                // For these five codes the back key press is sent before handleAction, the
                // opposite order to the other two menus. Code 27 also needs onMainFloor; if it is
                // not set, a warning is shown and handleAction is skipped.
                if (middleItem.code == 21
                        || middleItem.code == 14
                        || middleItem.code == 23
                        || middleItem.code == 25
                        || middleItem.code == 27) {
                    if (middleItem.code == 27) {
                        if (!MuseumDataManager.getInstance().onMainFloor) {
                            com.google.gson.internal.d_2.f().p( middleAdapter.fragment.getActivity(), R.string.warning_main_floor );
                            return;
                        }
                    }
                    Fragment hostFragment = middleAdapter.fragment;
                    hostFragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    hostFragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (middleItem.code == 37) {
                    // Code 37 calls d_2.f().y and still reaches handleAction below.
                    com.google.gson.internal.d_2.f().y(middleAdapter.fragment.getActivity());
                } else if (middleItem.code==16){
                    // Code 16 needs a logged-in user; otherwise d_2.f().v is called with a
                    // DismissClickListener of kind 15, and the method returns before handleAction.
                    if (!UserLoginManager.getInstance().isLoggedIn(middleAdapter.fragment.getActivity())){
                        com.google.gson.internal.d_2.f().v( middleAdapter.fragment.getActivity(), new DismissClickListener( this, 15 ) );
                        return;
                    }
                }
                ((MainTabActivity) middleAdapter.fragment.getActivity()).handleAction(middleItem.code);
                break;
        }
    }
}
