/*
 * Gson-mapped, read-only view of a login-status check: user id, login token, push flag and the
 * reg_id value held as firebaseTokenId. toString prints all four fields.
 */
package com.dallavel.nmns.model.user_info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckUserLoginStatusVerify implements Serializable
{
    @SerializedName("u_id")
    private String uId;
    @SerializedName("login_token")
    private String loginToken;
    @SerializedName("is_push")
    private String isPush;
    @SerializedName("reg_id")
    private String firebaseTokenId;

    public String getFirebaseTokenId()
    {
        return firebaseTokenId;
    }

    /**
     * Only the exact, case-sensitive string "Y" gives true, so "y" or "N" give false. isPush must
     * have been set, because a null field throws here.
     */
    public boolean getIsPush()
    {
        return isPush.equals( "Y" );
    }

    public String getLoginToken()
    {
        return loginToken;
    }

    public String getuId()
    {
        return uId;
    }
    
    @Override
    public String toString()
    {
        return "CheckUserLoginStatusVerify{" +
                "uId='" + uId + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", isPush='" + isPush + '\'' +
                ", firebaseTokenId='" + firebaseTokenId + '\'' +
                '}';
    }
}
