/*
 * Serializable record of one reward in which every value is kept as a String, including Is_finish,
 * rws_enabled, rw_num, rw_remainng and grid_now. Titles and descriptions come in three parallel
 * variants: a plain field plus _jp and _en fields, read and written through accessors ending in Jp
 * and En. The only constructor fills six fields and leaves the rest null until their setters run.
 * Nothing here parses or checks a value, so callers must null-check and convert the strings
 * themselves.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class Rewards implements Serializable {
    private String m_id;
    private String rw_id;
    private String ap_id;
    private String rw_title;
    private String rw_title_jp;
    private String rw_title_en;
    private String m_title;
    private String m_title_jp;
    private String m_title_en;
    private String rw_describe;
    private String rw_describe_jp;
    private String rw_describe_en;
    private String rw_img;
    private String Is_finish;
    private String rws_enabled;
    private String m_img;
    private String grid_now;

    /**
     * Argument order differs from field order: the title comes first and m_id second, so swapping
     * these two strings still compiles but stores each in the other's field. After this call
     * ap_id, rw_id, m_title, m_img, grid_now, rw_num, rw_remainng and every Jp and En variant are
     * still null.
     */
    public Rewards(String rw_title,String m_id, String rw_describe,String rw_img,String Is_finish,String rws_enabled){
        this.m_id = m_id;
        this.rw_title = rw_title;
        this.rw_img = rw_img;
        this.rw_describe = rw_describe;
        this.Is_finish = Is_finish;
        this.rws_enabled = rws_enabled;
    }


    /**
     * Declared after the constructor but still ordinary instance fields, so they start as null
     * like the others.
     */
    private String rw_num;
    private String rw_remainng;

    public String getAp_id() {
        return ap_id;
    }

    public String getGrid_now() {
        return grid_now;
    }

    public String getIs_finish() {
        return Is_finish;
    }

    public String getM_id() {
        return m_id;
    }

    public String getM_img() {
        return m_img;
    }

    public String getM_title() {
        return m_title;
    }

    /**
     * Accessor names end in En or Jp, while the backing fields end in _en or _jp; code that pairs
     * accessors with field names has to map between the two forms.
     */
    public String getM_titleEn() {
        return m_title_en;
    }

    public String getM_titleJp() {
        return m_title_jp;
    }

    public String getRw_describe() {
        return rw_describe;
    }

    public String getRw_describeEn() {
        return rw_describe_en;
    }

    public String getRw_describeJp() {
        return rw_describe_jp;
    }

    public String getRw_id() {
        return rw_id;
    }

    public String getRw_img() {
        return rw_img;
    }

    public String getRw_num() {
        return rw_num;
    }

    public String getRw_remainng() {
        return rw_remainng;
    }

    public String getRw_title() {
        return rw_title;
    }

    public String getRw_titleEn() {
        return rw_title_en;
    }

    public String getRw_titleJp() {
        return rw_title_jp;
    }

    public String getRws_enabled() {
        return rws_enabled;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public void setGrid_now(String grid_now) {
        this.grid_now = grid_now;
    }

    /**
     * The parameter is lower-case is_finish and the field is Is_finish, so the names differ and
     * the assignment needs no this. prefix.
     */
    public void setIs_finish(String is_finish) {
        Is_finish = is_finish;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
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

    public void setRw_describe(String rw_describe) {
        this.rw_describe = rw_describe;
    }

    public void setRw_describeEn(String rw_describe_en) {
        this.rw_describe_en = rw_describe_en;
    }

    public void setRw_describeJp(String rw_describe_jp) {
        this.rw_describe_jp = rw_describe_jp;
    }

    public void setRw_id(String rw_id) {
        this.rw_id = rw_id;
    }

    public void setRw_img(String rw_img) {
        this.rw_img = rw_img;
    }

    public void setRw_num(String rw_num) {
        this.rw_num = rw_num;
    }

    public void setRw_remainng(String rw_remainng) {
        this.rw_remainng = rw_remainng;
    }

    public void setRw_title(String rw_title) {
        this.rw_title = rw_title;
    }

    public void setRw_titleEn(String rw_title_en) {
        this.rw_title_en = rw_title_en;
    }

    public void setRw_titleJp(String rw_title_jp) {
        this.rw_title_jp = rw_title_jp;
    }

    public void setRws_enabled(String rws_enabled) {
        this.rws_enabled = rws_enabled;
    }
}
