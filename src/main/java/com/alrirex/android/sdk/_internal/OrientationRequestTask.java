/*
 * Applies an orientation request to the native SDK when run, casting the request's heading and
 * orientation sensitivities to float and passing them as output thresholds, heading first.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IAOrientationRequest;

public final class OrientationRequestTask implements Runnable {

    public final IndoorSdk owner;
    public final IAOrientationRequest request;

    public OrientationRequestTask(final IndoorSdk owner, final IAOrientationRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        owner.nativeSdk.setOrientationOutputThresholds((float) request.getHeadingSensitivity(),
                (float) request.getOrientationSensitivity());
    }
}
