package com.dallavel.nmns.drawer.my_events;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ResponseCallback;
import com.google.gson.internal.d_2;

/**
 * The answer to deleting one of the visitor's event reminders: once deleted, the edit screen
 * closes (kind 1 the edit activity finishes, kind 2 the edit fragment leaves the back stack); a
 * failed request shows that the service is not available and the screen stays. The flag tells
 * whether the delete came without a confirm dialog; both paths end the same.
 */
public final class ReminderDeleteCallback implements ResponseCallback {
    public final int kind;
    public final Object owner;
    public final boolean withoutDialog;

    public ReminderDeleteCallback(int kind, Object owner, boolean withoutDialog) {
        this.kind = kind;
        this.owner = owner;
        this.withoutDialog = withoutDialog;
    }

    @Override
    public void onSuccess2(Object result) {
        if (kind == 1) {
            ((Activity) owner).finish();
            return;
        }
        Fragment fragment = (Fragment) owner;
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        Activity activity = kind == 1 ? (Activity) owner : ((Fragment) owner).getActivity();
        if (activity != null) {
            d_2.f().p(activity, R.string.data_service_not_available);
        }
    }
}
