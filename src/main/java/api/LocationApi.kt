package api

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The museum web service's location endpoints, for Retrofit: the search keywords of a collection
 * (its cid in the posted parameter map).
 */
interface LocationApi {
    @FormUrlEncoded
    @POST("api/location/get_location_keywords")
    fun getLocationKeywords(@FieldMap params: Map<String, String>): Call<Any?>
}
