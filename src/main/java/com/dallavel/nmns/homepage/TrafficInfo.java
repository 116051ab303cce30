package com.dallavel.nmns.homepage;

import java.io.Serializable;

/**
 * One traffic entry: an id, a URL, and a title and content in a base form plus en and jp variants.
 * Getter names drop the underscores, so c_id is read by getCId. Only the base title, base content
 * and url have setters. The id and the language variants can only be read.
 */
public class TrafficInfo implements Serializable {
    private String c_id;
    private String content;
    private String content_en;
    private String content_jp;
    private String title;
    private String title_en;
    private String title_jp;
    private String url;

    public String getCId() {
        return this.c_id;
    }

    public String getContent() {
        return this.content;
    }

    public String getContentEn() {
        return this.content_en;
    }

    public String getContentJp() {
        return this.content_jp;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleEn() {
        return this.title_en;
    }

    public String getTitleJp() {
        return this.title_jp;
    }

    public String getUrl() {
        return this.url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
