/*
 * Serializable notice holding content text in a default, an en and a jp variant, plus an end
 * timestamp. It is filled through setters after the no-argument constructor.
 */
package com.dallavel.nmns.model.news_and_activity;

import java.io.Serializable;

public class NoticeData implements Serializable
{
    private String content;
    private String content_en;
    private String content_jp;
    /**
     * The end time is kept as a raw string with no parsing. The accessors use camelCase names over
     * these snake_case fields.
     */
    private String end_timestamp;


    public NoticeData(){}


    public String getContent() {
        return content;
    }

    public String getContentEn() {
        return content_en;
    }

    public String getContentJp() {
        return content_jp;
    }

    public String getEndTimestamp() {
        return end_timestamp;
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

    public void setEndTimestamp(String end_timestamp) {
        this.end_timestamp = end_timestamp;
    }
}
