package callback;

import com.android.volley.VolleyError;
import com.dallavel.nmns.R;
import com.dallavel.nmns.located_navi.CAMEOMapFragment;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.NavigationalRoute;
import com.google.gson.internal.d_2;

/**
 * The CAMEO map's route answer (kind 15): a route goes to the map, which draws it or shows the
 * route's error; a failed request shows that the service is not available.
 */
public final class PoiRouteCallback implements ResponseCallback {
    public final CAMEOMapFragment fragment;
    public final int kind;

    public PoiRouteCallback(CAMEOMapFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSuccess2(Object result) {
        CAMEOMapFragment.handleRouteResult(fragment, (NavigationalRoute) result);
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        if (fragment.getActivity() != null) {
            d_2.f().p(fragment.getActivity(), R.string.data_service_not_available);
        }
    }
}
