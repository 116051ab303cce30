/*
 * Serializable record of one news item. It has text fields for ids, titles and content with en and
 * jp variants, links, dates and other attributes, plus one numeric source. Only category, title,
 * content and url can be set through the constructor; every other field starts unset and is filled
 * through its setter. NewsFeedback and OnboardFeedback both carry arrays of this type.
 */
package com.dallavel.nmns.model.news_and_activity;

import java.io.Serializable;

public class NewsData implements Serializable {

    private String category;
    private String title;
    private String content;
    private String url;

    /**
     * After construction these fields stay null, and source stays 0, until a setter writes them.
     */
    private String ap_id;
    private String ap_name;
    private String content_en;
    private String content_jp;
    private String dtype;
    private String id;
    private String img_url;
    private String keyword;
    /**
     * Dates and times are kept as raw strings with no parsing or validation here, so any format
     * passes in and out unchanged.
     */
    private String online_begin;
    private String online_end;
    /**
     * ontop is text, not a boolean, so callers must compare it against the exact string the data
     * uses.
     */
    private String ontop;
    private String post_date;
    private String related_file;
    /**
     * This is the only numeric field; it reads as 0 unless setSource is called.
     */
    private int source;
    private String tel;
    private String title_en;
    private String title_jp;
    private String type;
    private String updated;
    private String zone;

    /**
     * There is no no-argument constructor, so plain Java code creating an instance must supply
     * these four values, any of which may be null.
     */
    public NewsData(String category, String title, String content, String url)
    {
        this.category = category;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getAp_id() {
        return ap_id;
    }

    public String getAp_name() {
        return ap_name;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    /**
     * The language accessors drop the underscore (getContentEn, getTitleJp and their setters),
     * while the others keep it, as in getAp_id. The field names themselves stay snake_case.
     */
    public String getContentEn() {
        return content_en;
    }

    public String getContentJp() {
        return content_jp;
    }

    public String getDtype() {
        return dtype;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOnline_begin() {
        return online_begin;
    }

    public String getOnline_end() {
        return online_end;
    }

    public String getOntop() {
        return ontop;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getRelated_file() {
        return related_file;
    }

    public int getSource() {
        return source;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return title_en;
    }

    public String getTitleJp() {
        return title_jp;
    }

    public String getType() {
        return type;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public String getZone() {
        return zone;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public void setAp_name(String ap_name) {
        this.ap_name = ap_name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentEn(String content_en) {
        this.content_en = content_en;
    }

    public void setContentJp(String content_jp) {
        this.content_jp = content_jp;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnline_begin(String online_begin) {
        this.online_begin = online_begin;
    }

    public void setOnline_end(String online_end) {
        this.online_end = online_end;
    }

    public void setOntop(String ontop) {
        this.ontop = ontop;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setRelated_file(String related_file) {
        this.related_file = related_file;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String title_en) {
        this.title_en = title_en;
    }

    public void setTitleJp(String title_jp) {
        this.title_jp = title_jp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
