package sync;

import android.app.Activity;
import android.widget.Toast;

import com.dallavel.nmns.R;

/**
 * A screen's no-location task (kind 17, the geo AR activity): tells the user that the device's
 * location is not available, so the AR content cannot be placed around them.
 */
public final class GroupSyncCallback implements Runnable {
    public final Object owner;
    public final int kind;

    public GroupSyncCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = (Activity) owner;
        activity.runOnUiThread(() ->
                Toast.makeText(activity, R.string.helpers_app_no_location, Toast.LENGTH_LONG).show());
    }
}
