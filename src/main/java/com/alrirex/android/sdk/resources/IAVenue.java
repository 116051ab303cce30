package com.alrirex.android.sdk.resources;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrirex.android.sdk.IAGeofence;
import com.alrirex.android.sdk.IAPOI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Venue representation with floor plans, geofences and POIs
 */
public class IAVenue implements Parcelable
{
    /**
     * Fields are public and can be reassigned to null from outside, which is why equals, hashCode
     * and writeToParcel each test for null.
     */
    public String id;
    public String name;
    public List<IAFloorPlan> floorPlans;
    public List<IAGeofence> geofences;
    public List<IAPOI> pois;

    @Deprecated
    public IAVenue(String name, String id, List<IAFloorPlan> plans) {
        // Delegates with empty geofence and POI lists, so a venue built this way holds no
        // geofences or POIs.
        this(name, id, plans, Collections.<IAGeofence>emptyList(), Collections.<IAPOI>emptyList());
    }
    /**
     * Construct new IAVenue object
     * @param name  Understandable name for the venue
     * @param id    String identifier for the venue
     * @param plans FloorPlans that are part of the Venue
     * @param geofences Geofences of the venue
     * @param pois  POIs that are related to the venue
     */
    public IAVenue(String name, String id, List<IAFloorPlan> plans, List<IAGeofence> geofences, List<IAPOI> pois) {
        this.name = name;
        // Defensive copies mean later changes to the caller's lists do not reach this venue; a
        // null list becomes an empty immutable list rather than null.
        this.floorPlans = plans != null ? new ArrayList<>(plans) : Collections.<IAFloorPlan>emptyList();
        this.geofences = geofences != null ? new ArrayList<>(geofences) : Collections.<IAGeofence>emptyList();
        this.pois = pois != null ? new ArrayList<>(pois) : Collections.<IAPOI>emptyList();
        this.id = id;
    }

    /**
     * @return The name for the venue
     */
    public String getName() {
        return name;
    }

    /**
     * @return List of floor plans for the venue. This is a snapshot from the point of the function call.
     */
    public List<IAFloorPlan> getFloorPlans() {
        // Returns a fresh copy on every call, so callers may modify the result without touching
        // the venue.
        return new ArrayList<>(floorPlans);
    }

    /**
     * @return The geofences of this venue.
     *
     * The list is a snapshot from the point of function call.
     */
    public List<IAGeofence> getGeofences() {
        return new ArrayList<>(geofences);
    }

    /**
     * @return List of POIs of this venue.
     *
     * The list is a snapshot from the point of function call.
     */
    public List<IAPOI> getPOIs() {
        return new ArrayList<>(pois);
    }

    /**
     * @return String id of the venue
     */
    public String getId() {
        return id;
    }

    /**
     * Compares with another IAVenue, checks all fields
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals an IAVenue even with identical
        // fields.
        if (o == null || getClass() != o.getClass()) return false;

        IAVenue venue = (IAVenue) o;

        if (name != null ? !name.equals(venue.name) : venue.name != null) return false;
        if (id != null ? !id.equals(venue.id) : venue.id != null) return false;
        // When this list is null the other side's list is never examined, so a null list here
        // equals any list there; the comparison is not symmetric in that case.
        if (floorPlans != null) {
            if (venue.floorPlans == null) return false;
            if (floorPlans.size() != venue.floorPlans.size()) return false;
            for (int i = 0; i < floorPlans.size(); i++) {
                // Elements are compared in order, so the same floor plans in a different order
                // make the venues unequal.
                if (floorPlans.get(i) != null && !floorPlans.get(i).equals(venue.floorPlans.get(i))) return false;
                else if (floorPlans.get(i) == null && venue.floorPlans.get(i) != null) return false;
            }
        }

        if (geofences != null) {
            if (venue.geofences == null) return false;
            if (geofences.size() != venue.geofences.size()) return false;
            for (int i = 0; i < geofences.size(); i++) {
                if (geofences.get(i) != null && !geofences.get(i).equals(venue.geofences.get(i))) return false;
                else if (geofences.get(i) == null && venue.geofences.get(i) != null) return false;
            }
        }
        if (pois != null) {
            if (venue.pois == null) return false;
            if (pois.size() != venue.pois.size()) return false;
            for (int i = 0; i < pois.size(); i++) {
                if (pois.get(i) != null && !pois.get(i).equals(venue.pois.get(i))) return false;
                else if (pois.get(i) == null && venue.pois.get(i) != null) return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adding 961 (31 squared) to the name hash makes an all-null venue hash to 961 rather than
        // 0.
        int result = (name != null ? name.hashCode() : 0) + 961;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        // Only name, id and floor plans feed the hash; geofences and POIs are left out, which
        // still agrees with equals because equal venues share those same fields.
        if (floorPlans != null) {
            for (IAFloorPlan plan : floorPlans) {
                // Null plans are skipped rather than mixed in, so [a, null] and [a] produce the
                // same hash.
                if (plan != null) {
                    result = 31 * result + plan.hashCode();
                }
            }
        }
        return result;
    }

    /**
     * Creates human-readable debug output from the venue object
     * @return  Debug string dump of the venue.
     */
    @Override
    public String toString() {
        // 69 is only the starting capacity; the builder grows as floor plans are appended.
        StringBuilder builder = new StringBuilder(69);
        builder.append("IAVenue{ \n");
        builder.append("id='").append(id).append('\'');
        builder.append(", name='").append(name).append('\'');
        // Geofences and POIs are sized without a null check, so this throws a NullPointerException
        // if either field was set to null.
        builder.append(", nGeofences='").append(geofences.size()).append('\'');
        builder.append(", nPOIs='").append(pois.size()).append('\'');
        builder.append(", FloorPlans{");
        if (floorPlans != null) {
            for (IAFloorPlan plan : floorPlans) {
                builder.append(plan);
                builder.append('\'');
            }
        }
        builder.append('}');

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, id, then count plus items for floor plans, geofences and POIs; the Parcel
     * constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        if (this.floorPlans != null) {
            dest.writeInt(this.floorPlans.size());
            for (IAFloorPlan fp : this.floorPlans) {
                dest.writeParcelable(fp, flags);
            }
        } else {
            // A null list is written with a count of 0, so it comes back as an empty list, not
            // null.
            dest.writeInt(0);
        }
        if (this.geofences != null) {
            dest.writeInt(this.geofences.size());
            for (IAGeofence geofence : this.geofences) {
                dest.writeParcelable(geofence, flags);
            }
        } else {
            dest.writeInt(0);
        }
        if (this.pois != null) {
            dest.writeInt(this.pois.size());
            for (IAPOI poi : this.pois) {
                dest.writeParcelable(poi, flags);
            }
        } else {
            dest.writeInt(0);
        }

    }

    /**
     * Reads fields in the order writeToParcel wrote them; reordering either side corrupts every
     * later field.
     */
    public IAVenue(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        int nFps = in.readInt();
        this.floorPlans = new ArrayList<>();
        for (int i = 0; i < nFps; i++)
            this.floorPlans.add((IAFloorPlan) in.readParcelable(IAFloorPlan.class.getClassLoader()));
        int nGeof = in.readInt();
        this.geofences = new ArrayList<>();
        for (int i = 0; i < nGeof; i++) {
            this.geofences.add((IAGeofence) in.readParcelable(IAGeofence.class.getClassLoader()));
        }
        int nPOIs = in.readInt();
        this.pois = new ArrayList<>();
        for (int i = 0; i < nPOIs; i++) {
            this.pois.add((IAPOI) in.readParcelable(IAPOI.class.getClassLoader()));
        }
    }

    /**
     * Raw Creator type; createFromParcel and newArray still return IAVenue through covariant
     * return types.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public IAVenue createFromParcel(Parcel in) {
            return new IAVenue(in);
        }

        @Override
        public IAVenue[] newArray(int size) {
            return new IAVenue[size];
        }
    };
}
