/*
 * Filter behind a place search adapter. performFiltering runs on the filter's worker thread and
 * asks the Places GeoDataApi for autocomplete predictions of the typed text, using the adapter's
 * bounds and filter. publishResults then hands the list back to the adapter on the UI thread. The
 * adapter's API client, bounds, filter and predictions list are shared state, read or replaced
 * here. Empty or failed lookups keep the adapter's previous predictions and only invalidate the
 * data set.
 */
package com.dallavel.nmns.located_navi;

import android.widget.Filter;
import android.widget.Toast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class PlaceAutocompleteFilter extends Filter {

    public final PlaceAutocompleteAdapter owner;

    public PlaceAutocompleteFilter(PlaceAutocompleteAdapter adapter) {
        super();
        this.owner = adapter;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        // A chosen prediction is shown as its full text without styling (null CharacterStyle).
        // Other values fall back to the default conversion.
        if (resultValue instanceof AutocompletePrediction) {
            return ((AutocompletePrediction) resultValue).getFullText(null);
        }
        return super.convertResultToString(resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList mResultList = new ArrayList();
        // A null constraint skips the query and yields an empty list with count 0.
        if (constraint != null) {
            PlaceAutocompleteAdapter adapter = this.owner;
            // Without a connected client no request is sent, and values become null.
            if (adapter.apiClient.isConnected()) {
                Objects.toString(constraint);
                PendingResult results2 = Places.GeoDataApi.getAutocompletePredictions(adapter.apiClient, constraint.toString(), adapter.bounds, adapter.autocompleteFilter);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // await blocks this worker thread for up to 60 seconds while the request
                // completes.
                AutocompletePredictionBuffer autocompletePredictions = (AutocompletePredictionBuffer) results2.await(60, timeUnit);
                Status status = autocompletePredictions.getStatus();
                if (status.isSuccess()) {
                    autocompletePredictions.getCount();
                    // freezeAndClose copies the predictions into a plain list and releases the
                    // buffer.
                    mResultList = DataBufferUtils.freezeAndClose(autocompletePredictions);
                } else {
                    Toast.makeText(adapter.getContext(), "Error contacting API: " + status.toString(), 0).show();
                    status.toString();
                    // The buffer is released explicitly on failure because it never reaches
                    // freezeAndClose.
                    autocompletePredictions.release();
                    mResultList = null;
                }
            } else {
                mResultList = null;
            }
        }
        results.values = mResultList;
        // count follows the list size, and a null list counts as 0, so publishResults can tell
        // filled results from empty ones.
        if (mResultList != null) {
            results.count = mResultList.size();
        } else {
            results.count = 0;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        PlaceAutocompleteAdapter adapter = this.owner;
        // Any count of 0 (null constraint, no connection, API error or no matches) invalidates the
        // adapter instead of replacing its list.
        if (results == null || results.count <= 0) {
            adapter.notifyDataSetInvalidated();
            return;
        }
        adapter.predictions = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
