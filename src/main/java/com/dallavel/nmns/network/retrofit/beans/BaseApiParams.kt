/*
 * Base for API parameter objects that stamp time, mac and platform at construction and flatten
 * themselves into a string map.
 */
package com.dallavel.nmns.network.retrofit.beans

import com.facebook.appevents.cloudbridge.d_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import java.util.Objects

open class BaseApiParams {
    companion object {
        val gson: Gson = Gson()
        val type: Type = object : TypeToken<Map<String, String?>?>() {}.getType()
    }

    /**
     * Unix seconds, e.g. 12345678 ms gives "12345".
     */
    var timestamp: String = (System.currentTimeMillis() / 1000).toString()

    /**
     * Built once from the initial timestamp; either caught exception leaves it empty.
     */
    var mac: String? = try {
        d_2.a("${java.lang.Long.valueOf(timestamp)}")
    } catch (e: NoSuchAlgorithmException) {
        Objects.toString(e.cause)
        ""
    } catch (e: UnsupportedEncodingException) {
        Objects.toString(e.cause)
        ""
    }

    var pf: String = "android"

    /**
     * Round-trips through Gson, so subclass fields are included and null fields are omitted.
     */
    fun map(): Map<String, String> {
        return gson.fromJson<Map<String, String>>(gson.toJson(this), type)
    }
}
