/*
 * Runs one deferred UI step for a SimpleEventFragment taken from `source.getPackedValue()`, chosen
 * by `kind`. Kind 0 hides the mask view, kind 1 asks the server to check the event reward, and any
 * other kind shows the primary button in place of the secondary one.
 */
package com.dallavel.nmns.drawer.my_events;

import android.content.Context;
import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.network.ApiRequests;

import app.barcode.DispatchCallback;

public final class DelayedViewUpdate implements Runnable {
    /**
     * Its packed value must be a SimpleEventFragment in every branch, or the cast fails.
     */
    public final DispatchCallback source;
    public final int kind;

    public DelayedViewUpdate(DispatchCallback source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SimpleEventFragment eventFragment = (SimpleEventFragment) source.getPackedValue();
                eventFragment.rootView.findViewById(R.id.mask).setVisibility(View.GONE);
                break;
            case 1:
                SimpleEventFragment fragment = (SimpleEventFragment) source.getPackedValue();
                ApiRequests api = ApiRequests.getInstance();
                Context context = fragment.getContext();
                // Callback kind 9 is the same one DialogActionClickListener kind 0 uses for this
                // request.
                DispatchCallback callback = new DispatchCallback(fragment, 9);
                api.checkEventReward(context, "Y", callback);
                break;
            default:
                SimpleEventFragment detailFragment = (SimpleEventFragment) source.getPackedValue();
                detailFragment.secondaryButton.setVisibility(View.GONE);
                detailFragment.primaryButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
