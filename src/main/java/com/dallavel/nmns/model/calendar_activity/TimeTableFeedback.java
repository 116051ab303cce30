/*
 * Holds the reply for one date: a result string, an error message, the date, and three arrays that
 * Gson builds from the "time_table", "signup_activity" and "special_exhibit" keys.
 * ActivityFeedback extends this class and adds its own data array, so renaming a field here
 * changes how both replies are parsed.
 */
package com.dallavel.nmns.model.calendar_activity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The timetable response of one date: timetable entries, sign-up activities and special
 * exhibitions.
 */
public class TimeTableFeedback implements Serializable {
    /**
     * The class does not interpret result. The caller decides from its text whether to read the
     * arrays or error_message.
     */
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String error_message;
    @SerializedName("date")
    private String date;
    /**
     * Each array is null, not empty, when its key is missing, so reading its length without a null
     * check throws NullPointerException.
     */
    @SerializedName("time_table")
    private TimeTable[] time_table;
    @SerializedName("signup_activity")
    private SignupActivity[] signup_activity;
    @SerializedName("special_exhibit")
    private SpecialExhibit[] special_exhibit;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public TimeTable[] getTime_table() {
        return time_table;
    }

    public void setTime_table(TimeTable[] time_table) {
        this.time_table = time_table;
    }

    public SignupActivity[] getSignup_activity() {
        return signup_activity;
    }

    public void setSignup_activity(SignupActivity[] signup_activity) {
        this.signup_activity = signup_activity;
    }

    public SpecialExhibit[] getSpecial_exhibit() {
        return special_exhibit;
    }

    public void setSpecial_exhibit(SpecialExhibit[] special_exhibit) {
        this.special_exhibit = special_exhibit;
    }
}
