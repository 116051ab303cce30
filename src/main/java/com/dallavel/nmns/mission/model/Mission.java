/*
 * Serializable mission record with plain accessors, plus shared string constants for mission and
 * reward values. Mission declares only a six-argument constructor and no no-arg one, so new
 * Mission() does not compile. Fields the constructor does not set stay null, and grid_now stays 0,
 * until their setters run.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class Mission implements Serializable {
    /**
     * This is the only field name that starts with a capital letter; getIs_finish and setIs_finish
     * read and write it, and the setter's parameter is lowercase.
     */
    private String Is_finish;
    private String ap_id;
    /**
     * grid_now is an int here, while NineGridData holds a field of the same name as a String.
     */
    private int grid_now;
    private String m_describe;
    private String m_describe_en;
    private String m_describe_jp;
    private String m_enabled;
    private String m_end_time;
    private String m_id;
    private String m_img;
    private String m_reward_desc;
    private String m_reward_desc_en;
    private String m_reward_desc_jp;
    private String m_start_time;
    private String m_title;
    private String m_title_en;
    private String m_title_jp;
    private String m_type;
    private String random_code;
    private String rw_num;
    private String rw_remainng;
    private String rws_enabled;

    /**
     * These public static strings are not final, and Mission itself never compares against them,
     * so their meaning rests with the code that reads them.
     */
    public static String MISSTION_TYPE_NINE_GRID = "nine_grid";
    public static String MISSTION_TYPE_RANDOM = "random";
    public static String MISSTION_REWARD_DONE = "Done";
    public static String MISSTION_REWARD_SORRY = "SORRY";
    public static String MISSTION_REWARD_None = "None";
    public static String MISSION_NO_REWARD = "no_reward";
    public static String MISSTION_REWARD_N = "N";

    /**
     * The argument order is title, then id, then description, image, finish flag and random code.
     */
    public Mission(String m_title, String m_id, String m_describe, String m_img, String is_finish, String random_code) {
        this.m_id = m_id;
        this.m_title = m_title;
        this.m_describe = m_describe;
        this.m_img = m_img;
        this.random_code = random_code;
        this.Is_finish = is_finish;
    }

    public String getAp_id() {
        return this.ap_id;
    }

    public int getGrid_now() {
        return this.grid_now;
    }

    public String getIs_finish() {
        return this.Is_finish;
    }

    public String getM_describe() {
        return this.m_describe;
    }

    /**
     * Localised getters and setters use camel-case suffixes such as En and Jp, while the fields
     * keep _en and _jp.
     */
    public String getM_describeEn() {
        return this.m_describe_en;
    }

    public String getM_describeJp() {
        return this.m_describe_jp;
    }

    public String getM_enabled() {
        return this.m_enabled;
    }

    public String getM_end_time() {
        return this.m_end_time;
    }

    public String getM_id() {
        return this.m_id;
    }

    public String getM_img() {
        return this.m_img;
    }

    public String getM_reward_desc() {
        return this.m_reward_desc;
    }

    public String getM_reward_desc_en() {
        return this.m_reward_desc_en;
    }

    public String getM_reward_desc_jp() {
        return this.m_reward_desc_jp;
    }

    public String getM_start_time() {
        return this.m_start_time;
    }

    public String getM_title() {
        return this.m_title;
    }

    public String getM_titleEn() {
        return this.m_title_en;
    }

    public String getM_titleJp() {
        return this.m_title_jp;
    }

    public String getM_type() {
        return this.m_type;
    }

    /**
     * getRandomCode is the only accessor without a matching setter, so random_code changes only
     * through the constructor.
     */
    public String getRandomCode() {
        return this.random_code;
    }

    public String getRw_num() {
        return this.rw_num;
    }

    /**
     * The misspelling rw_remainng appears in the field, the getter and the setter alike; renaming
     * one without the others breaks anything that binds by name.
     */
    public String getRw_remainng() {
        return this.rw_remainng;
    }

    public String getRws_enabled() {
        return this.rws_enabled;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public void setGrid_now(int grid_now) {
        this.grid_now = grid_now;
    }

    public void setIs_finish(String is_finish) {
        this.Is_finish = is_finish;
    }

    public void setM_describe(String m_describe) {
        this.m_describe = m_describe;
    }

    public void setM_describeEn(String m_describe_en) {
        this.m_describe_en = m_describe_en;
    }

    public void setM_describeJp(String m_describe_jp) {
        this.m_describe_jp = m_describe_jp;
    }

    public void setM_enabled(String m_enabled) {
        this.m_enabled = m_enabled;
    }

    public void setM_end_time(String m_end_time) {
        this.m_end_time = m_end_time;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public void setM_reward_desc(String m_reward_desc) {
        this.m_reward_desc = m_reward_desc;
    }

    public void setM_reward_desc_en(String m_reward_desc_en) {
        this.m_reward_desc_en = m_reward_desc_en;
    }

    public void setM_reward_desc_jp(String m_reward_desc_jp) {
        this.m_reward_desc_jp = m_reward_desc_jp;
    }

    public void setM_start_time(String m_start_time) {
        this.m_start_time = m_start_time;
    }

    public void setM_title(String m_title) {
        this.m_title = m_title;
    }

    public void setM_titleEn(String m_title_en) {
        this.m_title_en = m_title_en;
    }

    public void setM_titleJp(String m_title_jp) {
        this.m_title_jp = m_title_jp;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }

    public void setRw_num(String rw_num) {
        this.rw_num = rw_num;
    }

    public void setRw_remainng(String rw_remainng) {
        this.rw_remainng = rw_remainng;
    }

    public void setRws_enabled(String rws_enabled) {
        this.rws_enabled = rws_enabled;
    }
}
