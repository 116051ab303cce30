/*
 * Holds m_id and u_id as strings, the same keys that getMissionState and getMissionReward put in
 * their maps. There is no login token.
 */
package com.dallavel.nmns.network.retrofit.beans;

public final class MissionParams extends BaseApiParams {
    private String m_id;
    private String u_id;

    public MissionParams(String mId, String uId) {
        m_id = mId;
        u_id = uId;
    }

    public final String getM_id() {
        return this.m_id;
    }

    public final String getU_id() {
        return this.u_id;
    }

    public final void setM_id(String mId) {
        this.m_id = mId;
    }

    public final void setU_id(String uId) {
        this.u_id = uId;
    }
}
