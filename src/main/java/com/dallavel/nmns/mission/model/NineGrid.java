/*
 * Serializable record for one nine-grid cell. It holds ids, marketing text and images in three
 * language variants, ordering and navigation fields, and quiz topic data. A thumbnail int can be
 * given through the second constructor. Several fields have getters but no setters, so after
 * construction they stay at their defaults unless set by other means.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class NineGrid implements Serializable {
    /**
     * ar_id and market_tid have getters (getARID and getMarketTid) but no setters.
     */
    private int ar_id;
    private int market_tid;
    private Marketing[] marketing_arr;
    private String marketing_img;
    private String marketing_text;
    private String marketing_text_en;
    private String marketing_text_jp;
    private String marketing_type;
    private String marketing_u2_id;
    private String marketing_u2_url;
    private int ng_default_navigation_method;
    private String ng_order;
    /**
     * This array is stored and returned as is, with no copy on get or set.
     */
    private int[] ng_proccess_order;
    private String ng_title;
    private String ng_trigger;
    private String p_describe;
    private String p_id;
    private String topic_ans;
    /**
     * None of the topic fields, from topic_ans through topic_title, has a setter in this class.
     */
    private TopicOptions topic_left_options;
    private String[] topic_options;
    private TopicOptions topic_right_options;
    private String topic_tip;
    private String topic_title;
    /**
     * The initializer runs for both constructors, so thumbnail is 0 unless NineGrid(int)
     * overwrites it.
     */
    private int thumbnail = 0;

    /**
     * The no-arg constructor leaves every reference field null and every int except thumbnail at
     * 0.
     */
    public NineGrid() {
    }

    /**
     * The getter names do not always follow the field names: getARID for ar_id, getMarketTid for
     * market_tid and getP_Describe for p_describe.
     */
    public int getARID() {
        return this.ar_id;
    }

    public int getMarketTid() {
        return this.market_tid;
    }

    public Marketing[] getMarketing_arr() {
        return this.marketing_arr;
    }

    public String getMarketing_img() {
        return this.marketing_img;
    }

    public String getMarketing_text() {
        return this.marketing_text;
    }

    public String getMarketing_textEn() {
        return this.marketing_text_en;
    }

    public String getMarketing_textJp() {
        return this.marketing_text_jp;
    }

    public String getMarketing_type() {
        return this.marketing_type;
    }

    public String getMarketing_u2_id() {
        return this.marketing_u2_id;
    }

    public String getMarketing_u2_url() {
        return this.marketing_u2_url;
    }

    public int getNg_default_navigation_method() {
        return this.ng_default_navigation_method;
    }

    public String getNg_order() {
        return this.ng_order;
    }

    public int[] getNg_proccess_order() {
        return this.ng_proccess_order;
    }

    public String getNg_title() {
        return this.ng_title;
    }

    public String getNg_trigger() {
        return this.ng_trigger;
    }

    public String getP_Describe() {
        return this.p_describe;
    }

    public String getP_id() {
        return this.p_id;
    }

    public int getThumbnail() {
        return this.thumbnail;
    }

    public String getTopic_ans() {
        return this.topic_ans;
    }

    public TopicOptions getTopic_left_options() {
        return this.topic_left_options;
    }

    public String[] getTopic_options() {
        return this.topic_options;
    }

    public TopicOptions getTopic_right_options() {
        return this.topic_right_options;
    }

    public String getTopic_tip() {
        return this.topic_tip;
    }

    public String getTopic_title() {
        return this.topic_title;
    }

    public void setMarketing_arr(Marketing[] marketing_arr) {
        this.marketing_arr = marketing_arr;
    }

    public void setMarketing_img(String marketing_img) {
        this.marketing_img = marketing_img;
    }

    public void setMarketing_text(String marketing_text) {
        this.marketing_text = marketing_text;
    }

    public void setMarketing_textEn(String marketing_text_en) {
        this.marketing_text_en = marketing_text_en;
    }

    public void setMarketing_textJp(String marketing_text_jp) {
        this.marketing_text_jp = marketing_text_jp;
    }

    public void setMarketing_type(String marketing_type) {
        this.marketing_type = marketing_type;
    }

    public void setMarketing_u2_id(String marketing_u2_id) {
        this.marketing_u2_id = marketing_u2_id;
    }

    public void setMarketing_u2_url(String marketing_u2_url) {
        this.marketing_u2_url = marketing_u2_url;
    }

    public void setNg_default_navigation_method(int ng_default_navigation_method) {
        this.ng_default_navigation_method = ng_default_navigation_method;
    }

    public void setNg_order(String ng_order) {
        this.ng_order = ng_order;
    }

    public void setNg_proccess_order(int[] ng_proccess_order) {
        this.ng_proccess_order = ng_proccess_order;
    }

    public void setNg_title(String ng_title) {
        this.ng_title = ng_title;
    }

    public void setNg_trigger(String ng_trigger) {
        this.ng_trigger = ng_trigger;
    }

    public void setP_Describe(String p_describe) {
        this.p_describe = p_describe;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * This constructor sets only thumbnail, so a cell built this way carries no ids, text or topic
     * data.
     */
    public NineGrid(int thumbnail) {
        this.thumbnail = thumbnail;
    }
}
