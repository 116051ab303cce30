/*
 * Request parameters that add an acte_id and a certificate parameter string to the login token and
 * device id that LoginTokenApiParams fills.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class CertParamDataParams extends LoginTokenApiParams {
    /**
     * A boxed Integer, so it can be null, unlike the primitive int acte_id in
     * CertificateDownloadCountParams.
     */
    private Integer acte_id;
    private String certificate_param_data;

    public CertParamDataParams(String loginToken, Integer acteId, String certParamData) {
        super(loginToken);
        acte_id = acteId;
        certificate_param_data = certParamData;
    }

    public final Integer getActe_id() {
        return this.acte_id;
    }

    public final String getCertificate_param_data() {
        return this.certificate_param_data;
    }

    public final void setActe_id(Integer acteId) {
        this.acte_id = acteId;
    }

    public final void setCertificate_param_data(String certParamData) {
        this.certificate_param_data = certParamData;
    }
}
