/*
 * Carries one schedule entry and its list of places between Android components as Parcelables.
 * Each class writes its fields to the Parcel in a fixed order, and its Parcel constructor reads
 * them back in exactly that order. Adding, removing or reordering a field therefore means changing
 * both sides together. Places travel inside the schedule's list, which is read back with Place's
 * class loader.
 */
package com.dallavel.nmns.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.w_2;

import java.util.ArrayList;

public class Schedule implements Parcelable {

    public String date;
    public String title;
    public String desc;
    public String zone;
    public String url;
    public String createtime;
    public String start;
    /**
     * Read back with Place's class loader, so the elements are expected to be Place objects.
     */
    public ArrayList<Place> list; //Place

    public Schedule(Parcel parcel){
        date = parcel.readString();
        title = parcel.readString();
        desc = parcel.readString();
        zone = parcel.readString();
        url = parcel.readString();
        createtime = parcel.readString();
        start = parcel.readString();
        // readArrayList is given Place's class loader so it can locate the class when recreating
        // the nested Parcelable elements.
        list = parcel.readArrayList(Place.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(zone);
        dest.writeString(url);
        dest.writeString(createtime);
        dest.writeString(start);
        // The list goes last, matching the constructor, which reads it after the seven strings.
        dest.writeList(list);
    }



    public static final Parcelable.Creator<Schedule> CREATOR = new w_2(7);

    /**
     * Its CREATOR is PlaceParcelableCreator, which calls the Parcel constructor below.
     */
    public static class Place implements Parcelable{

        public static final Creator<Place> CREATOR = new PlaceParcelableCreator();

        public static final int TYPE_NAVI_IN_TO_IN = 0;
        public static final int TYPE_NAVI_IN_TO_OUT = 1;
        public static final int TYPE_NAVI_OUT_TO_IN = 2;
        public static final int TYPE_NAVI_OUT_TO_OUT = 3;

        /**
         * Values expected in scheduletype and type, as the field comments below list.
         */
        public static final String TYPE_NOT_TEMPORAL = "notemporal";
        public static final String TYPE_ATTRACTION = "attraction";
        public static final String TYPE_PARK_INFO = "parkinfo";
        public static final String TYPE_TEMPORAL = "temporal";
        public static final String TYPE_OTHER_INFO = "otherinfo";
        public static final String TYPE_SHOP_INFO = "shopinfo";

        public String scheduletype; //裝置型態  notemporal, temporal, attraction
        public String id;
        public String type; //地圖事件的類型 otherinfo, parkinfo, temporal, shopinfo
        public String title;
        public String content;
        public String url;
        public String pic;
        public String tel;
        public String address;
        public String start_time;
        public String end_time;
        public String ap_id;
        public String lat;
        public String lng;
        public int noticetime;
        
        public Place(Parcel parcel){
            
            // type is read before scheduletype even though the fields are declared the other way
            // round. writeToParcel uses the same order, and the two must stay in step or the two
            // values swap.
            type = parcel.readString();
            scheduletype = parcel.readString();
            id = parcel.readString();
            title = parcel.readString();
            content = parcel.readString();
            url = parcel.readString();
            pic = parcel.readString();
            tel = parcel.readString();
            address = parcel.readString();
            start_time = parcel.readString();
            end_time = parcel.readString();
            ap_id = parcel.readString();
            lat = parcel.readString();
            lng = parcel.readString();
            // noticetime is the one int and closes the record, matching the writeInt at the end of
            // writeToParcel.
            noticetime = parcel.readInt();
            
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(scheduletype);
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(url);
            dest.writeString(pic);
            dest.writeString(tel);
            dest.writeString(address);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(ap_id);
            dest.writeString(lat);
            dest.writeString(lng);
            dest.writeInt(noticetime);
        }


    }

}
