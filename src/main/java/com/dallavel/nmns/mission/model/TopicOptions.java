/*
 * Holds up to five option strings read from the JSON keys "1" to "5" through Gson's
 * SerializedName. There are no setters, so values arrive only through direct field access, such as
 * Gson or code in the same package.
 */
package com.dallavel.nmns.mission.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TopicOptions implements Serializable {
    @SerializedName("1")
    String one;
    @SerializedName("2")
    String two;
    @SerializedName("3")
    String three;
    @SerializedName("4")
    String four;
    @SerializedName("5")
    String five;

    public String getOptionFive() {
        return five;
    }

    public String getOptionFour() {
        return four;
    }

    public String getOptionOne() {
        return one;
    }

    public String getOptionThree() {
        return three;
    }

    public String getOptionTwo() {
        return two;
    }
}
