/*
 * Adds pzl_id, pz_id and spend_time to the login token and device id from LoginTokenApiParams; all
 * three values are stored as given.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class PostPuzzleLogParams extends LoginTokenApiParams {
    private String pzl_id;
    /**
     * A boxed Integer that may be null, whereas PuzzleFrameParams keeps pz_id as a primitive int.
     */
    private Integer pz_id;
    /**
     * A primitive int, so it defaults to nothing and must always be supplied to the constructor.
     */
    private int spend_time;

    public PostPuzzleLogParams(String loginToken, String pzlId, Integer pzId, int spendTime) {
        super(loginToken);
        this.pzl_id = pzlId;
        this.pz_id = pzId;
        this.spend_time = spendTime;
    }

    public final Integer getPz_id() {
        return this.pz_id;
    }

    public final String getPzl_id() {
        return this.pzl_id;
    }

    public final int getSpend_time() {
        return this.spend_time;
    }

    public final void setPz_id(Integer pzId) {
        this.pz_id = pzId;
    }

    public final void setPzl_id(String pzlId) {
        this.pzl_id = pzlId;
    }

    public final void setSpend_time(int spendTime) {
        this.spend_time = spendTime;
    }
}
