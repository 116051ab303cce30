package app.callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dallavel.nmns.FormClickListener;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.ViewClickHandler;
import com.dallavel.nmns.group_location.GroupMainFragment;
import com.dallavel.nmns.group_location.GroupMembersTestFragment;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.group.CreateGroupResponse;
import com.dallavel.nmns.model.group.JoinGroupResponse;
import com.dallavel.nmns.model.group.LeaveGroupResponse;
import com.dallavel.nmns.model.group.UpdateGroupResponse;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.internal.d_2;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import app.group.listeners.GroupDialogClickListener;
import app.group.listeners.GroupListDialogClickListener;

import poi.PoiItem;

/**
 * The answers of the group requests, chosen by kind. Kind 2 creates a group from the group page
 * (owner the form's click listener, whose owner is the GroupMainFragment): the loading view goes
 * away, and a created group is fetched into the list and announced. Kind 3 joins a group from
 * the group page (owner the page's click handler): a joined group is fetched and announced, as
 * is one the device already belongs to. Kind 4 leaves a group from the
 * group page's dialog (or ends it, when the leader asks) and kind 5 ends a group from the
 * members page's dialog: the dialog closes,
 * and on success the list is refreshed (4) or the members page is left (5). A failed request
 * shows the network error.
 * Kind 6 is the collection place map's marker click listener: the tapped POI's marker shows its
 * info window and selected icon, and the sheet shows the POI, as a pick from the POI list does. Kind 17 is a screen's no-location task (the geo AR activity): it tells the user that
 * the device's location is not available, so the AR content cannot be placed around them.
 */
public final class GroupSyncCallback implements ResponseCallback,
        ClusterManager.OnClusterItemClickListener<PoiItem>, Runnable {
    public final Object owner;
    public final int kind;

    public GroupSyncCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess2(Object result) {
        switch (kind) {
            case 2: {
                GroupMainFragment fragment = (GroupMainFragment) ((FormClickListener) owner).owner;
                fragment.rootView.findViewById(R.id.roomView).setVisibility(View.GONE);
                CreateGroupResponse response = (CreateGroupResponse) result;
                if ("true".equals(response.getResult())) {
                    if (fragment.getActivity() != null) {
                        ((MainTabActivity) fragment.getActivity()).findFriends(true);
                    }
                    fragment.showInfoDialog(fragment.getString(R.string.helpers_app_group_created), "");
                } else {
                    fragment.showInfoDialog(fragment.getString(R.string.helpers_app_group_create_failed),
                            response.getErrorMessage() == null ? "" : response.getErrorMessage());
                }
                return;
            }
            case 3: {
                GroupMainFragment fragment = (GroupMainFragment) ((ViewClickHandler) owner).sou;
                JoinGroupResponse response = (JoinGroupResponse) result;
                if ("true".equals(response.getResult())) {
                    if (fragment.getActivity() != null) {
                        ((MainTabActivity) fragment.getActivity()).findFriends(true);
                    }
                    fragment.showInfoDialog(fragment.getString(R.string.join_group_success), "");
                } else if ("DUPLICATE DEVICE_ID".equals(response.getErrorMessage())) {
                    if (fragment.getActivity() != null) {
                        ((MainTabActivity) fragment.getActivity()).findFriends(true);
                    }
                    fragment.showInfoDialog(fragment.getString(R.string.join_group_success),
                            fragment.getString(R.string.join_group_already_member));
                } else {
                    fragment.showInfoDialog(fragment.getString(R.string.join_group_failed),
                            fragment.getString(R.string.join_group_check_key));
                }
                return;
            }
            case 4: {
                GroupListDialogClickListener listener = (GroupListDialogClickListener) owner;
                listener.dialog.dismiss();
                if ("true".equals(resultOf(result))) {
                    if (listener.fragment.getActivity() != null) {
                        ((MainTabActivity) listener.fragment.getActivity()).findFriends(true);
                    }
                    listener.fragment.updateGroupList();
                } else {
                    showError(listener.fragment.getActivity());
                }
                return;
            }
            default: {
                GroupDialogClickListener listener = (GroupDialogClickListener) owner;
                listener.dialog.dismiss();
                GroupMembersTestFragment fragment = listener.fragment;
                if ("true".equals(resultOf(result))) {
                    if (fragment.getFragmentManager() != null) {
                        fragment.getFragmentManager().popBackStackImmediate();
                    }
                } else {
                    showError(fragment.getActivity());
                }
            }
        }
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        switch (kind) {
            case 2: {
                GroupMainFragment fragment = (GroupMainFragment) ((FormClickListener) owner).owner;
                fragment.rootView.findViewById(R.id.roomView).setVisibility(View.GONE);
                showError(fragment.getActivity());
                return;
            }
            case 3: {
                GroupMainFragment fragment = (GroupMainFragment) ((ViewClickHandler) owner).sou;
                fragment.showInfoDialog(fragment.getString(R.string.join_group_failed),
                        fragment.getString(R.string.join_group_server_error));
                return;
            }
            case 4: {
                GroupListDialogClickListener listener = (GroupListDialogClickListener) owner;
                listener.dialog.dismiss();
                showError(listener.fragment.getActivity());
                return;
            }
            default: {
                GroupDialogClickListener listener = (GroupDialogClickListener) owner;
                listener.dialog.dismiss();
                showError(listener.fragment.getActivity());
            }
        }
    }

    @Override
    public boolean onClusterItemClick(PoiItem item) {
        GroupSelectCollectionPlaceMapFragment f = (GroupSelectCollectionPlaceMapFragment) owner;
        Marker marker = ((DefaultClusterRenderer<PoiItem>) f.markerManager.getRenderer()).getMarker(item);
        if (marker != null) {
            f.selectedMarker = marker;
            marker.showInfoWindow();
            marker.setIcon(BitmapDescriptorFactory.fromResource(item.poi.getPOIIconRes(true)));
        }
        GroupSelectCollectionPlaceMapFragment.showPoiInfo(f, item.poi);
        return true;
    }

    @Override
    public void run() {
        Activity activity = (Activity) owner;
        activity.runOnUiThread(() ->
                Toast.makeText(activity, R.string.helpers_app_no_location, Toast.LENGTH_LONG).show());
    }

    /** The result flag of a leave or an update answer. */
    private static String resultOf(Object response) {
        return response instanceof LeaveGroupResponse ? ((LeaveGroupResponse) response).getResult()
                : ((UpdateGroupResponse) response).getResult();
    }

    private static void showError(Activity activity) {
        if (activity != null) {
            d_2.f().p(activity, R.string.group_network_error);
        }
    }
}
