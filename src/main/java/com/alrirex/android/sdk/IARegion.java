/*
 * Immutable value for a venue or floor plan region. The two factories stamp the current time,
 * equality uses type and id only, and the class is Parcelable so regions can travel in Intents.
 */
package com.alrirex.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrirex.android.sdk.resources.IAFloorPlan;

import java.util.Objects;

/**
 * A region the device is in: a venue (building) or one of its floor plans. Entering and leaving
 * regions is reported to {@link Listener}s registered on the {@link IALocationManager}.
 */
public class IARegion implements Parcelable {

    /**
     * The venue() factory sets TYPE_VENUE and floorPlan() sets TYPE_FLOOR_PLAN.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_FLOOR_PLAN = 1;
    public static final int TYPE_VENUE = 2;

    public interface Listener {

        void onEnterRegion(IARegion region);

        void onExitRegion(IARegion region);
    }

    public final String id;
    public final String name;
    public final int type;
    public final long timestamp;
    /**
     * Null for venue regions; set only by floorPlan() or from a Parcel.
     */
    public final IAFloorPlan floorPlan;

    public IARegion(String id, String name, int type, long timestamp, IAFloorPlan floorPlan) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.timestamp = timestamp;
        this.floorPlan = floorPlan;
    }

    public static IARegion floorPlan(IAFloorPlan floorPlan) {
        // Id and name are copied from the floor plan; a null floorPlan throws NullPointerException
        // here.
        return new IARegion(floorPlan.getId(), floorPlan.getName(), TYPE_FLOOR_PLAN, System.currentTimeMillis(), floorPlan);
    }

    public static IARegion venue(String id, String name) {
        return new IARegion(id, name, TYPE_VENUE, System.currentTimeMillis(), null);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public IAFloorPlan getFloorPlan() {
        return floorPlan;
    }

    /** Regions are the same region when type and id agree; the time of the event is left out. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IARegion other = (IARegion) o;
        return type == other.type && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal regions with different timestamps
        // share a hash, e.g. as HashSet members or map keys.
        return Objects.hash(id, type);
    }

    @Override
    public String toString() {
        // Timestamp and floor plan are left out of the text.
        return "IARegion{id=" + id + ",name=" + name + ",type=" + type + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, name, type, timestamp, floorPlan, and the Parcel
        // constructor must read them in that same order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeLong(timestamp);
        dest.writeParcelable(floorPlan, flags);
    }

    public IARegion(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        timestamp = in.readLong();
        // Uses IAFloorPlan's class loader so the nested Parcelable can be rebuilt; the null floor
        // plan written for a venue reads back as null.
        floorPlan = in.readParcelable(IAFloorPlan.class.getClassLoader());
    }

    public static final Creator<IARegion> CREATOR = new Creator<IARegion>() {
        @Override
        public IARegion createFromParcel(Parcel source) {
            return new IARegion(source);
        }

        @Override
        public IARegion[] newArray(int size) {
            return new IARegion[size];
        }
    };
}
