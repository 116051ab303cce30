/* Stand-in for the old Google Places API of Play services (com.google.android.gms.location.places, not served): the members the app calls only. There is no places service here, so every request is answered with a status saying the API is not connected. */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.concurrent.TimeUnit;

/** Place lookups: with no places service here, each answers at once that the API is not connected. */
public class GeoDataApi {
    static final Status NOT_CONNECTED = new Status(CommonStatusCodes.API_NOT_CONNECTED, "The places service is not available here");

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return new Answered<>(new AutocompletePredictionBuffer(NOT_CONNECTED));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        return new Answered<>(new PlaceBuffer(NOT_CONNECTED));
    }

    /** A result that is already there. */
    static final class Answered<R extends Result> extends PendingResult<R> {
        private final R result;
        private boolean canceled;

        Answered(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            callback.onResult(result);
        }
    }
}
