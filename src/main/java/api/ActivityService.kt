package api

import com.dallavel.nmns.network.retrofit.beans.ActivityChartSetting
import com.dallavel.nmns.network.retrofit.beans.ActivityEchelonLog
import com.dallavel.nmns.network.retrofit.beans.ActivitySignUser
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.network.retrofit.beans.ExhGroup
import com.dallavel.nmns.network.retrofit.beans.Puzzle
import com.dallavel.nmns.network.retrofit.beans.PuzzleFrame
import com.dallavel.nmns.network.retrofit.beans.SA
import com.dallavel.nmns.network.retrofit.beans.SignQRUser
import com.dallavel.nmns.network.retrofit.beans.TheaterContent
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The museum web service's activity, sign-in, puzzle and theatre endpoints, for Retrofit. Each
 * request posts its parameter map as a form; the body comes back as parsed JSON.
 */
interface ActivityService {
    @FormUrlEncoded
    @POST("api/sign/request_sign_qr")
    @Reply(SignQRUser::class)
    fun requestSignQr(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/request_sign_qr_user")
    @Reply(SignQRUser::class)
    fun requestSignQrUser(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/submit_sign_qr")
    @Reply(Any::class)
    fun submitSignQr(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/sign_qr_user")
    @Reply(Any::class)
    fun signQrUser(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/set_cert_param_data")
    @Reply(Any::class)
    fun setCertParamData(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/get_chart_setting")
    @Reply(ActivityChartSetting::class, list = true)
    fun getChartSetting(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/exh_group/submit")
    @Reply(ExhGroup::class, list = true)
    fun submitExhGroup(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/eid/send")
    fun sendEidParams(@FieldMap params: Map<String, String>): Call<Any>

    /** The signed-in user's finished puzzles (login_token), each with its finish time and time spent. */
    @FormUrlEncoded
    @POST("api/puzzle/get_puzzle_log")
    @Reply(Puzzle::class, list = true)
    fun getPuzzleFrame(@FieldMap params: Map<String, String>): Call<Any>

    /** The frames of one puzzle (pz_id). */
    @FormUrlEncoded
    @POST("api/puzzle/get_frame")
    @Reply(PuzzleFrame::class, list = true)
    fun fetchPuzzleFrame(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/puzzle/fetch_by_cid")
    @Reply(Puzzle::class, list = true)
    fun fetchByCid(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/puzzle/post_log")
    @Reply(Any::class)
    fun postPuzzleLog(@FieldMap params: Map<String, String>): Call<Any>

    @GET("api/theater/content")
    @Reply(TheaterContent::class, list = true)
    fun getTheaterContent(@Query("id") id: String?): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/get_signed_user_list")
    @Reply(ActivitySignUser::class, list = true)
    fun getSignedUserList(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/user/get_login_token_for_web")
    @Reply(SA::class)
    fun getLoginTokenForWeb(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/get_echelon_log")
    @Reply(ActivityEchelonLog::class)
    fun getEchelonLog(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/get_sign_date")
    @Reply(DayActivityEchelon::class, list = true)
    fun getSignDate(@FieldMap params: Map<String, String>): Call<Any>

    @FormUrlEncoded
    @POST("api/sign/get_sign_list")
    @Reply(DayActivityEchelon::class, list = true)
    fun getSignList(@FieldMap params: Map<String, String>): Call<Any>

    /** Counts a certificate download; the reply is not read. */
    @FormUrlEncoded
    @POST("api/sign/certificate_download_count")
    fun t(@FieldMap params: Map<String, String>): Call<Any>

    /** Signs the user in to a WF activity with a scanned code. */
    @FormUrlEncoded
    @POST("api/sign/wf_sign_qr_user")
    fun n(@FieldMap params: Map<String, String>): Call<WfSignReply>

    /** The home page's quick buttons of a museum site (c_id). */
    @FormUrlEncoded
    @POST("api/get_quick_button")
    fun getQuickButtons(@FieldMap params: Map<String, String>): Call<Any>

    /** The live free places of the museum's car parks. */
    @GET("api/get_parking_info")
    fun getParkingInfo(): Call<Any>
}

/** The WF sign-in reply: result 200 is success, msg the service's messages. */
data class WfSignReply(val result: Int?, val msg: List<String>?)
