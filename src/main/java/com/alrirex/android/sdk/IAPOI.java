/*
 * An immutable point of interest holding an id, floor number, latitude/longitude location, name
 * and a JSON payload kept as a string. The mutable Builder collects fields and copies the payload,
 * and build() checks location and id before calling the constructor. The constructor turns a null
 * name into "" and a null or key-less payload into the shared emptyPayload string. getPayload
 * parses that string into a new JSONObject on each call. writeToParcel and the Parcel constructor
 * must use the same field order: id, floor, a two-element double array, name, payload.
 */
package com.alrirex.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrirex.android.sdk._internal.StringBuilders;
import com.alrirex.android.sdk.resources.IALatLng;
import com.alrirex.android.sdk.resources.IALatLngFloor;
import com.alrirex.android.sdk.resources.IALatLngFloorCompatible;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOI implements IALatLngFloorCompatible, Parcelable {

    /**
     * The string form of an empty JSON object; hasPayload compares against it, so any payload
     * normalized to this value counts as absent.
     */
    public static final String emptyPayload = new JSONObject().toString();

    public static class Builder {
        public String id;
        public int floor;
        public IALatLng location;
        public String name;
        public JSONObject payload;

        public Builder() {}

        /**
         * Copies every field from an existing POI; getPayload returns a freshly parsed object, so
         * editing the builder's payload never alters the source POI. An unnamed POI gives this
         * builder a name of "".
         */
        public Builder(IAPOI poi) {
            this.id = poi.getId();
            this.floor = poi.getFloor();
            this.location = poi.getLocation();
            this.name = poi.getName();
            this.payload = poi.getPayload();
        }

        public Builder withFloor(int floor) {
            this.floor = floor;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withLocation(IALatLng location) {
            this.location = location;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withPayload(JSONObject payload) {
            try {
                // Round-tripping through toString copies the object, so later changes to the
                // caller's JSONObject don't reach the builder; a null argument throws
                // NullPointerException at toString.
                this.payload = new JSONObject(payload.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public IAPOI build() {
            // Location is checked before id, so when both are missing the message names location;
            // floor is never checked and stays 0 if withFloor was not called.
            if (location == null) {
                throw new IllegalArgumentException("Location not set");
            } else if (id == null) {
                throw new IllegalArgumentException("Id not set");
            }
            return new IAPOI(id, floor, location, name, payload);
        }
    }

    public final String id;
    public final int floor;
    public final IALatLng location;
    public final String name;
    public final String payload;

    public IAPOI(@NonNull final String id, final int floor,
            @NonNull final IALatLng location, @Nullable final String name,
            @Nullable final JSONObject payload) {
        if (id == null) {
            throw new IllegalArgumentException("id cannot be null");
        }
        if (location == null) {
            throw new IllegalArgumentException("location cannot be null");
        }
        this.id = id;
        this.floor = floor;
        this.location = location;
        this.name = name != null ? name : "";
        //noinspection ConstantConditions
        this.payload = payload == null || payload.length() <= 0 ? emptyPayload : payload.toString();
    }

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    public int getFloor() {
        return floor;
    }

    public IALatLng getLocation() {
        return location;
    }

    /**
     * If no name was specified, an empty string is returned.
     */
    @NonNull
    public String getName() {
        return name;
    }

    /** Creates **a new** JSONObject that represents the payload of the POI. */
    public JSONObject getPayload() {
        try {
            // Parsing on each call gives callers an object they can modify without touching the
            // POI; unparsable content becomes an IllegalStateException naming the id.
            return new JSONObject(payload);
        } catch (JSONException e) {
            throw new IllegalStateException(
                    StringBuilders.newStringBuilder("Invalid JSON payload for POI ").append(id)
                            .toString(), e);
        }
    }

    @Override
    public IALatLngFloor getLatLngFloor() {
        // Builds a new IALatLngFloor from the stored location and floor on every call.
        return new IALatLngFloor(getLocation(), floor);
    }

    public boolean hasPayload() {
        return !payload.equals(emptyPayload);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IAPOI iaPOI = (IAPOI) o;

        return floor == iaPOI.floor && id.equals(iaPOI.id)
                && location.equals(iaPOI.location) && name.equals(iaPOI.name)
                && payload.equals(iaPOI.payload);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, keeping hash codes consistent with equality.
        return Objects.hash(id, floor, location, name, payload);
    }

    @Override
    public String toString() {
        // The location is printed only as [latitude,longitude]; any other IALatLng data is left
        // out.
        return StringBuilders.newStringBuilder("IAPOI{").append("id=").append(id).append(",")
                .append("floor=").append(floor).append(",")
                .append("location=")
                .append(StringBuilders.newStringBuilder("[").append(location.latitude).append(",")
                        .append(location.longitude).append("]")
                        .toString())
                .append(",")
                .append("name=").append(name).append(",")
                .append("payload=").append(payload)
                .append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.floor);
        // Location travels as a two-element array; the Parcel constructor reads it back into a
        // preallocated array of length 2, index 0 latitude and index 1 longitude.
        dest.writeDoubleArray(new double[]{ location.latitude, location.longitude });
        dest.writeString(this.name);
        dest.writeString(this.payload);
    }

    public IAPOI(Parcel in) {
        this.id = in.readString();
        this.floor = in.readInt();
        double[] location = new double[2];
        in.readDoubleArray(location);
        this.location = new IALatLng(location[0], location[1]);
        this.name = in.readString();
        String p = in.readString();
        // Reuses the shared emptyPayload instance when the read string has the same contents.
        this.payload = p.equals(emptyPayload) ? emptyPayload : p;
    }

    /**
     * The Parcelable factory; createFromParcel delegates to the Parcel constructor and newArray
     * returns an array of nulls.
     */
    public static final Creator<IAPOI> CREATOR = new Creator<IAPOI>() {
        @Override
        public IAPOI createFromParcel(Parcel source) {
            return new IAPOI(source);
        }

        @Override
        public IAPOI[] newArray(int size) {
            return new IAPOI[size];
        }
    };
}
