/*
 * Serializable holder for two marketing strings, an id and a URL, with a getter and setter for
 * each.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class MissionMarketingContent implements Serializable {
    private String marketing_u2_id;
    private String marketing_u2_url;

    public String getMarketing_u2_id() {
        return this.marketing_u2_id;
    }

    public String getMarketing_u2_url() {
        return this.marketing_u2_url;
    }

    public void setMarketing_u2_id(String marketing_u2_id) {
        this.marketing_u2_id = marketing_u2_id;
    }

    public void setMarketing_u2_url(String marketing_u2_url) {
        this.marketing_u2_url = marketing_u2_url;
    }
}
