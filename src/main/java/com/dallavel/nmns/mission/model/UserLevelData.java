/*
 * Serializable bean for a user's level: a state, a name in three variants (plain, English and
 * Japanese) and complete_num. All five values are Strings that the getters return unchanged, and
 * each stays null until it is set.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class UserLevelData implements Serializable {
    /**
     * Kept as raw text; this class does not interpret or validate the state value.
     */
    private String level_state;
    private String level_name;
    private String level_en_name;
    private String level_jp_name;
    /**
     * Held as a String, so any numeric use needs parsing by the caller, and that parsing must
     * handle null or non-numeric text.
     */
    private String complete_num;

    public String getComplete_num() {
        return complete_num;
    }

    public String getLevel_en_name() {
        return level_en_name;
    }

    public String getLevel_jp_name() {
        return level_jp_name;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getLevel_state() {
        return level_state;
    }

    public void setComplete_num(String complete_num) {
        this.complete_num = complete_num;
    }

    public void setLevel_en_name(String level_en_name) {
        this.level_en_name = level_en_name;
    }

    public void setLevel_jp_name(String level_jp_name) {
        this.level_jp_name = level_jp_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setLevel_state(String level_state) {
        this.level_state = level_state;
    }
}
