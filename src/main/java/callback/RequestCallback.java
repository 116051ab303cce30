package callback;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.ResponseCallback;

/**
 * Kind 6: the answer to a beacon battery report (MultiTaskRunnable type 0, api/set_beacon). The
 * report is fire-and-forget: the answer and a failure are only logged.
 */
public final class RequestCallback implements ResponseCallback {
    public final Object owner;
    public final int kind;

    public RequestCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess2(Object result) {
        Log.d("BeaconBattery", "reported: " + result);
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        Log.d("BeaconBattery", "report failed: " + (error == null ? null : error.getMessage()));
    }
}
