/*
 * Carries one AR content record as Gson reads it, with each field filled from the JSON key named
 * in its annotation and a plain getter and setter per field.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One AR content of a branch: what to show (type, content path, image, model size) and its text.
 */
public class ArScanInfo implements Serializable {
    /**
     * Every field is a String, so numeric values such as the model size arrive as text, and a key
     * absent from the JSON leaves its field null.
     */
    @SerializedName("ar_id")
    private String arId;
    @SerializedName("c_id")
    private String cId;
    @SerializedName("ar_content_type")
    private String arContentType;
    @SerializedName("ar_content_path")
    private String arContentPath;
    @SerializedName("ar_image_path")
    private String arImagePath;
    /**
     * The JSON key is ar_model_size, while the field and its accessors use the name arModleSize;
     * renaming the field does not affect parsing as long as the annotation stays.
     */
    @SerializedName("ar_model_size")
    private String arModleSize;
    /**
     * These last three fields keep their JSON key names as field names, so their accessors carry
     * underscores.
     */
    @SerializedName("ar_interactive_text")
    private String ar_interactive_text;
    @SerializedName("ar_characteristic2")
    private String ar_characteristic2;
    @SerializedName("ar_interactive_url")
    private String ar_interactive_url;

    public String getArId() {
        return arId;
    }

    public void setArId(String arId) {
        this.arId = arId;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getArContentType() {
        return arContentType;
    }

    public void setArContentType(String arContentType) {
        this.arContentType = arContentType;
    }

    public String getArContentPath() {
        return arContentPath;
    }

    public void setArContentPath(String arContentPath) {
        this.arContentPath = arContentPath;
    }

    public String getArImagePath() {
        return arImagePath;
    }

    public void setArImagePath(String arImagePath) {
        this.arImagePath = arImagePath;
    }

    public String getArModleSize() {
        return arModleSize;
    }

    public void setArModleSize(String arModleSize) {
        this.arModleSize = arModleSize;
    }

    public String getAr_interactive_text() {
        return ar_interactive_text;
    }

    public void setAr_interactive_text(String ar_interactive_text) {
        this.ar_interactive_text = ar_interactive_text;
    }

    public String getAr_characteristic2() {
        return ar_characteristic2;
    }

    public void setAr_characteristic2(String ar_characteristic2) {
        this.ar_characteristic2 = ar_characteristic2;
    }

    public String getAr_interactive_url() {
        return ar_interactive_url;
    }

    public void setAr_interactive_url(String ar_interactive_url) {
        this.ar_interactive_url = ar_interactive_url;
    }
}
