/*
 * Adds a primitive int acte_id to the login token and device id, so acte_id can never be null.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class CertificateDownloadCountParams extends LoginTokenApiParams {
    private int acte_id;

    public CertificateDownloadCountParams(String loginToken, int acteId) {
        super(loginToken);
        acte_id = acteId;
    }

    public final int getActe_id() {
        return this.acte_id;
    }

    public final void setActe_id(int acteId) {
        this.acte_id = acteId;
    }
}
