/*
 * Holds only a primitive int pz_id, with no login token or device id.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class PuzzleFrameParams extends BaseApiParams {
    private int pz_id;

    public PuzzleFrameParams(int pzId) {
        pz_id = pzId;
    }

    public final int getPz_id() {
        return this.pz_id;
    }

    public final void setPz_id(int pzId) {
        this.pz_id = pzId;
    }
}
