/*
 * Carries c_id and egr_id, with no login token or device id.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class ExhGroupParams extends BaseApiParams {
    /**
     * Both ids are boxed Integers, so either one may be null, and c_id is numeric here while
     * CidParams holds it as a String.
     */
    private Integer c_id;
    private Integer egr_id;

    public ExhGroupParams(Integer cId, Integer egrId) {
        c_id = cId;
        egr_id = egrId;
    }

    public final Integer getC_id() {
        return this.c_id;
    }

    public final Integer getEgr_id() {
        return this.egr_id;
    }

    public final void setC_id(Integer cId) {
        this.c_id = cId;
    }

    public final void setEgr_id(Integer egrId) {
        this.egr_id = egrId;
    }
}
