/*
 * Holds one guide entry's media: audio, video, image and subtitle strings tied to an arc_id.
 * Exhibit keeps an array of these. Each field is read and written only through plain accessors,
 * with no checks.
 */
package com.dallavel.nmns.model.building;

import java.io.Serializable;

/**
 * Represents a guide entry for an exhibit.
 * Holds audio, video, image, and subtitle content.
 */
public final class Guider implements Serializable {

    /**
     * Starts at -1, so an entry built without an arc_id reads back as -1 rather than 0.
     */
    private int arc_id = -1;
    private String audio;
    private String video;
    private String image;
    private String subtitle;

    // Getters and Setters

    public int getArc_id() { return arc_id; }
    public void setArc_id(int arc_id) { this.arc_id = arc_id; }

    public String getAudio() { return audio; }
    public void setAudio(String audio) { this.audio = audio; }

    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

}
