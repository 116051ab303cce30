/*
 * Receives a Places API PlaceBuffer result for the BPSelectFragment held as the
 * ItemClickListener's target. A failed status is logged under the fragment's tag. In both outcomes
 * the buffer is released, as a Places data buffer must be to free its data.
 */
package com.dallavel.nmns.located_navi;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;

import app.dispatch.ItemClickListener;

public final class PlaceResultCallback implements ResultCallback {
    public final ItemClickListener holder;
    public PlaceResultCallback(ItemClickListener p) {
        holder = p;
    }
    @Override
    public final void onResult(Result result) {
        // The cast means this callback may only be set on requests whose result is a PlaceBuffer.
        PlaceBuffer buf = (PlaceBuffer) result;
            if (!buf.getStatus().isSuccess()) {
                String str = ((BPSelectFragment) holder.target).tag;
                Log.e(str, buf.getStatus().toString());
                buf.release();
            } else {
                BPSelectFragment bp = (BPSelectFragment) holder.target;
                buf.release();
            }
    }
}
