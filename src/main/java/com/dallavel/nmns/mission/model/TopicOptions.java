package com.dallavel.nmns.mission.model;

import java.io.Serializable;

/**
 * Holds up to five options mapped from the JSON keys "1" through "5"; a missing key leaves that
 * option null.
 */
public class TopicOptions implements Serializable {
    @e4.b("1")
    String one;
    @e4.b("2")
    String two;
    @e4.b("3")
    String three;
    @e4.b("4")
    String four;
    @e4.b("5")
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
