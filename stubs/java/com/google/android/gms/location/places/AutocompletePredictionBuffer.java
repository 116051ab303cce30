/* Stand-in for the old Google Places API of Play services (com.google.android.gms.location.places, not served): the members the app calls only. There is no places service here, so every request is answered with a status saying the API is not connected. */
package com.google.android.gms.location.places;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The suggestions of one request, with the request's status. */
public class AutocompletePredictionBuffer implements DataBuffer<AutocompletePrediction>, Result {
    private final Status status;
    private final List<AutocompletePrediction> predictions = new ArrayList<>();
    private boolean closed;

    public AutocompletePredictionBuffer(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public Bundle getMetadata() {
        return null;
    }

    @Override
    public AutocompletePrediction get(int position) {
        return predictions.get(position);
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    @Override
    public Iterator<AutocompletePrediction> singleRefIterator() {
        return predictions.iterator();
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void release() {
        closed = true;
        predictions.clear();
    }

    @Override
    public boolean isClosed() {
        return closed;
    }
}
