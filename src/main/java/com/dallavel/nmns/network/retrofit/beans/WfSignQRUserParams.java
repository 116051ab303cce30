/*
 * Adds two string ids, acte_sign_qr and actsqr_id, to the login token and device id. Both are
 * strings, unlike the int acts_id in SignQRUserParams.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class WfSignQRUserParams extends LoginTokenApiParams {
    /**
     * Stored exactly as given, so null or empty values are not checked here.
     */
    private String acte_sign_qr;
    private String actsqr_id;

    public WfSignQRUserParams(String loginToken, String acteSignQr, String actsqrId) {
        super(loginToken);
        this.acte_sign_qr = acteSignQr;
        this.actsqr_id = actsqrId;
    }

    public final String getActe_sign_qr() {
        return this.acte_sign_qr;
    }

    public final String getActsqr_id() {
        return this.actsqr_id;
    }

    public final void setActe_sign_qr(String acteSignQr) {
        this.acte_sign_qr = acteSignQr;
    }

    public final void setActsqr_id(String actsqrId) {
        this.actsqr_id = actsqrId;
    }
}
