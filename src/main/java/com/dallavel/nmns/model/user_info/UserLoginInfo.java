/*
 * Holds the signed-in account as Gson-mapped fields: the profile strings, how the account signed
 * in as an int, the tokens, and a push flag. There is no logic beyond getters and setters. Fields
 * the JSON lacks keep Java defaults: null for strings, 0 for loginType and false for
 * shouldFirebasePush. The second constructor sets only loginType and leaves everything else at
 * those defaults.
 */
package com.dallavel.nmns.model.user_info;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The signed-in visitor: the account's own fields, how it signed in (loginType) and the tokens
 * the museum service and Firebase gave it. An empty serverLoginToken means nobody is signed in.
 */
public class UserLoginInfo implements Serializable {
    /**
     * The key is "id", not the "u_id" of NMPSystemLoginVerify, so values from that reply are not
     * picked up under this key.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("sys_id")
    private String sysId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("sex")
    private String sex;
    /**
     * Neither photoUrl nor token has a counterpart field in NMPSystemLoginVerify.
     */
    @SerializedName("photo_url")
    private String photoUrl;
    /**
     * This "token" key is kept apart from serverLoginToken, which is read from "login_token". The
     * two are independent and neither is derived from the other.
     */
    @SerializedName("token")
    private String token;
    /**
     * This is an int rather than a string, so a missing key or the no-arg constructor leaves it at
     * 0.
     */
    @SerializedName("login_type")
    private int loginType;
    @SerializedName("login_token")
    private String serverLoginToken;
    @SerializedName("firebase_token")
    private String firebaseToken;
    /**
     * This defaults to false when the JSON has no should_firebase_push.
     */
    @SerializedName("should_firebase_push")
    private boolean shouldFirebasePush;

    /**
     * Gson uses this no-arg constructor when it parses, so no field is set before the JSON values
     * are written.
     */
    public UserLoginInfo() {
    }

    /**
     * Only loginType is set here, for example new UserLoginInfo(2) gives type 2 with every string
     * null and push false.
     */
    public UserLoginInfo(int loginType) {
        this.loginType = loginType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getServerLoginToken() {
        return serverLoginToken;
    }

    public void setServerLoginToken(String serverLoginToken) {
        this.serverLoginToken = serverLoginToken;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    /**
     * The boolean getter takes the is prefix, so its name reads isShouldFirebasePush.
     */
    public boolean isShouldFirebasePush() {
        return shouldFirebasePush;
    }

    public void setShouldFirebasePush(boolean shouldFirebasePush) {
        this.shouldFirebasePush = shouldFirebasePush;
    }
}
