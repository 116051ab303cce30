/*
 * Wraps a single c_id string with no login token or device id; the value is kept exactly as given.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class CidParams extends BaseApiParams {
    private String c_id;

    public CidParams(String cId) {
        c_id = cId;
    }

    public final String getC_id() {
        return this.c_id;
    }

    public final void setC_id(String cId) {
        this.c_id = cId;
    }
}
