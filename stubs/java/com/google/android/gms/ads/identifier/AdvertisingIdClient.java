/* Stand-in for Play services' advertising id client (an ad service, which asks the Play services app of a device, not here): the members the app calls only. The device's advertising id is a random UUID made on first asking and kept in the stand-in's own preferences, as the device keeps one. */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

    /** The device's advertising id, made once. */
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences kept = context.getSharedPreferences("advertising_id_stand_in", Context.MODE_PRIVATE);
        String id = kept.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            kept.edit().putString("id", id).commit();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
