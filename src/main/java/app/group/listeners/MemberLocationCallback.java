package app.group.listeners;

import android.view.View;

import com.android.volley.VolleyError;
import com.dallavel.nmns.R;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.NavigationalRoute;
import com.google.gson.internal.d_2;

/**
 * The group map's route answers. Kind 0: the route to the collection place asked with the loading
 * view up (GroupMap's floor route); kind 1: the indoor route from the user marker to the target POI.
 * Both hide the loading view and draw a route that has points; a failed answer shows the route error.
 */
public final class MemberLocationCallback implements ResponseCallback {
    public final GroupMap map;
    public final int kind;

    public MemberLocationCallback(GroupMap map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    private void hideLoading() {
        if (map.rootView != null) {
            View loading = map.rootView.findViewById(R.id.group_maploading);
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess2(Object result) {
        hideLoading();
        NavigationalRoute route = (NavigationalRoute) result;
        if (route != null && "true".equals(route.getResult())) {
            if (route.getNavigationalRoutePOIs() != null && route.getNavigationalRoutePOIs().size() != 0) {
                GroupMap.showRoute(map, route);
            }
            return;
        }
        d_2.f().p(map.getActivity(), R.string.route_not_found);
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        hideLoading();
        d_2.f().p(map.getActivity(), R.string.group_network_error);
    }
}
