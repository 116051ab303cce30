/*
 * Base for parameter objects that need a login token and a device id. The constructor takes the
 * token from the caller and the device id from AppDataStore.
 */
package com.dallavel.nmns.network.retrofit.beans;

import com.dallavel.nmns.manager.AppDataStore;

public class LoginTokenApiParams extends BaseApiParams {
    private String login_token;
    private String device_id;

    public LoginTokenApiParams(String loginToken) {
        // The device id is read only once, at construction, so an object built earlier keeps its
        // value unless setDevice_id replaces it.
        String deviceId = AppDataStore.getInstance().getDeviceId();
        this.login_token = loginToken;
        this.device_id = deviceId;
    }

    public final String getDevice_id() {
        return this.device_id;
    }

    public final String getLogin_token() {
        return this.login_token;
    }

    public final void setDevice_id(String deviceId) {
        this.device_id = deviceId;
    }

    public final void setLogin_token(String loginToken) {
        this.login_token = loginToken;
    }
}
