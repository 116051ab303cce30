/*
 * Carries one event record, with titles and descriptions in three languages, between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor walk the same fields in the
 * same order, so both must change together. The no-argument constructor leaves every field at its
 * default for callers to fill in.
 */
package com.dallavel.nmns.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.w_2;

public class SimpleEventData implements Parcelable {

    public boolean event_push;
    public String title;
    public String title_en;
    public String title_jp;
    public String desc;
    public String desc_en;
    public String desc_jp;

    public String image;
    public String device_id;
    public String enabled;
    public int id;

    public long createAt;
    public String timestamp;
    public String update_timestamp;
    public boolean isRead;

    public SimpleEventData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(title_en);
        dest.writeString(title_jp);

        dest.writeString(desc);
        dest.writeString(desc_en);
        dest.writeString(desc_jp);

        dest.writeString(image);
        dest.writeString(device_id);
        dest.writeString(enabled);
        dest.writeInt(id);

        dest.writeLong(createAt);

        dest.writeString(timestamp);
        dest.writeString(update_timestamp);

        //將boolean 轉成byte 
        dest.writeByte((byte) (isRead ? 1 : 0));

    }


    public static final Parcelable.Creator<SimpleEventData> CREATOR = new w_2(8);

    /**
     * Reads the fields in the order writeToParcel writes them: six title and description strings,
     * three more strings, the int id, the long createAt, two timestamp strings, then the read
     * flag.
     */
    public SimpleEventData(Parcel parcel) {
        title = parcel.readString();
        title_en = parcel.readString();
        title_jp = parcel.readString();

        desc = parcel.readString();
        desc_en = parcel.readString();
        desc_jp = parcel.readString();

        image = parcel.readString();
        device_id = parcel.readString();
        enabled = parcel.readString();
        id = parcel.readInt();

        createAt = parcel.readLong();

        timestamp = parcel.readString();
        update_timestamp = parcel.readString();

        // Any non-zero byte counts as read. writeToParcel writes only 1 or 0.
        isRead = parcel.readByte() != 0;
    }

}
