package com.dallavel.nmns.located_navi;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;

import dispatch.AnchorCallback;

/**
 * Handles a Places lookup result for a BPSelectFragment host.
 */
public final class PlaceResultCallback implements ResultCallback {
    public final AnchorCallback holder;
    public PlaceResultCallback(AnchorCallback p) {
        holder = p;
    }
    @Override
    public final void onResult(Result result) {
        PlaceBuffer buf = (PlaceBuffer) result;
            // The buffer is released on both paths so it is never left holding data.
            if (!buf.getStatus().isSuccess()) {
                String str = ((BPSelectFragment) holder.host).tag;
                buf.getStatus().toString();
                buf.release();
            } else {
                BPSelectFragment bp = (BPSelectFragment) holder.host;
                buf.release();
            }
    }
}
