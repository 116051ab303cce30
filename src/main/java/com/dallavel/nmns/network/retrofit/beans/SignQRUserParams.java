/*
 * Adds a primitive int acts_id to the login token and the device id that is read at construction.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class SignQRUserParams extends LoginTokenApiParams {
    private int acts_id;

    public SignQRUserParams(String loginToken, int actsId) {
        super(loginToken);
        acts_id = actsId;
    }

    public final int getActs_id() {
        return this.acts_id;
    }

    public final void setActs_id(int actsId) {
        this.acts_id = actsId;
    }
}
