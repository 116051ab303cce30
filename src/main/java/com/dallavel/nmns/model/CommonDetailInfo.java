/*
 * Serializable bean holding a detail view's title, icon URL, content, audio, floor number and
 * action bar title. Title, icon URL, content and action bar title have private setters, so outside
 * code can set them only through the static apply methods, which take the target instance as their
 * first argument. Audio and floorNum use ordinary public setters.
 */
package com.dallavel.nmns.model;

import java.io.Serializable;

public class CommonDetailInfo implements Serializable {

    private String title;
    private String iconUrl;
    private String content;
    private String audio;
    private String floorNum;
    private String actionBarTitle;

    /**
     * A null commonDetailInfo throws NullPointerException, because the call goes straight to the
     * instance's setter.
     */
    public static void applyTitle(CommonDetailInfo commonDetailInfo, String title) {
        commonDetailInfo.setTitle(title);
    }

    public static void applyIconUrl(CommonDetailInfo commonDetailInfo, String iconUrl) {
        commonDetailInfo.setIconUrl(iconUrl);
    }

    public static void applyContent(CommonDetailInfo commonDetailInfo, String content) {
        commonDetailInfo.setContent(content);
    }

    public static void applyActionBarTitle(CommonDetailInfo commonDetailInfo, String actionBarTitle) {
        commonDetailInfo.setActionBarTitle(actionBarTitle);
    }

    public String getActionBarTitle() {
        return actionBarTitle;
    }

    /**
     * Private, so outside the class only applyActionBarTitle can set this field; the same holds
     * for the other three private setters.
     */
    private void setActionBarTitle(String actionBarTitle) {
        this.actionBarTitle = actionBarTitle;
    }

    public String getContent() {
        return content;
    }

    private void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    private void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }
}
