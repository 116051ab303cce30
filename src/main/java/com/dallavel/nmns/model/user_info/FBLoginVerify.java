/*
 * Holds the member record returned on a social sign-in as nine strings that Gson fills from the
 * annotated keys. Nothing is parsed or checked, and a missing key leaves its field null.
 */
package com.dallavel.nmns.model.user_info;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The member data the service returns when a Facebook or Google account signs in.
 */
public class FBLoginVerify implements Serializable {
    /**
     * The key "u_id" becomes uId, whose accessors are getuId and setuId. Renaming them changes
     * only Java callers, while the annotation governs parsing.
     */
    @SerializedName("u_id")
    private String uId;
    @SerializedName("sys_id")
    private String sysId;
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private String sex;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    /**
     * The birthday is text as sent, so any age or date logic must parse it first.
     */
    @SerializedName("birthday")
    private String birthday;
    /**
     * Held as a plain string in a Serializable object, so serializing the object carries the token
     * along with it.
     */
    @SerializedName("login_token")
    private String loginToken;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
