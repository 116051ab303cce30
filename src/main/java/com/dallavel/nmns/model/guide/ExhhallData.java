/*
 * Holds one exhibition hall entry: its title in Chinese, English and Japanese plus a URL, all
 * returned by the getters exactly as stored.
 */
package com.dallavel.nmns.model.guide;

import java.io.Serializable;

public class ExhhallData implements Serializable {

    private String title_zh;
    private String title_en;
    private String title_jp;
    /**
     * Passed through unchanged; nothing here checks that it is a well-formed URL.
     */
    private String url;

    public String getTitle_en() {
        return title_en;
    }

    public String getTitle_jp() {
        return title_jp;
    }

    public String getTitle_zh() {
        return title_zh;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public void setTitle_jp(String title_jp) {
        this.title_jp = title_jp;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
