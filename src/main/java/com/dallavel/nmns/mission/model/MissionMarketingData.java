/*
 * Serializable marketing payload holding a finish flag, a marketing type string and a nested
 * MissionMarketingContent. Each field has a plain getter and setter, and the field names use
 * lowercase snake_case.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class MissionMarketingData implements Serializable {
    /**
     * Unlike Mission and NineGridData, this class names the field is_finish in lowercase.
     */
    private String is_finish;
    private MissionMarketingContent marketing_content;
    private String marketing_type;

    public String getIs_finish() {
        return this.is_finish;
    }

    public MissionMarketingContent getMarketing_content() {
        return this.marketing_content;
    }

    public String getMarketing_type() {
        return this.marketing_type;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public void setMarketing_content(MissionMarketingContent marketing_content) {
        this.marketing_content = marketing_content;
    }

    public void setMarketing_type(String marketing_type) {
        this.marketing_type = marketing_type;
    }
}
