/*
 * Holds one flat record of nullable string fields, grouped by prefixes such as ngr_, ngm_, t_ and
 * ngis_, and exposes the numbered option fields as ordered collections. Being Serializable, the
 * whole record can pass through Java serialization.
 */
package com.dallavel.nmns.mission.model

import java.io.Serializable

/**
 * Equality, hashCode and copy cover only constructor fields. Unset fields default to null, except
 * marketing_type ("none") and t_tip (empty).
 */
data class Marketing(
    var ngr_id: String? = null,
    var marketing_type: String = "none",
    var tid_cite: String? = null,
    var ng_id: String? = null,
    var ngr_relation_id: String? = null,
    var ngr_order: String? = null,
    var ngr_create_timestamp: String? = null,
    var ngr_update_timestamp: String? = null,
    var ngm_id: String? = null,
    var marketing_img: String? = null,
    var marketing_text: String? = null,
    var marketing_text_en: String? = null,
    var marketing_text_jp: String? = null,
    var marketing_u2_url: String? = null,
    var marketing_u2_id: String? = null,
    var ngm_create_timestamp: String? = null,
    var ngm_update_timestamp: String? = null,
    var t_id: String? = null,
    var t_title: String? = null,
    var t_ans: String? = null,
    var t_tip: String = "",
    var t_cite_num: String? = null,
    var t_option1: String? = null,
    var t_option2: String? = null,
    var t_option3: String? = null,
    var t_option4: String? = null,
    var t_l_option1: String? = null,
    var t_l_option2: String? = null,
    var t_l_option3: String? = null,
    var t_l_option4: String? = null,
    var t_l_option5: String? = null,
    var t_r_option1: String? = null,
    var t_r_option2: String? = null,
    var t_r_option3: String? = null,
    var t_r_option4: String? = null,
    var t_r_option5: String? = null,
    var ngis_id: String? = null,
    var ngis_image: String? = null,
    var ngis_caption: String? = null,
    var ngis_introduction: String? = null,
    var ngis_create_timestamp: String? = null,
    var ngis_update_timestamp: String? = null
) : Serializable {

    // Builds a fresh four-slot array on every read, so writing into it never changes t_option1..4.
    // Null options stay in place, keeping indices aligned.
    val options: Array<String?>
        get() = arrayOf(t_option1, t_option2, t_option3, t_option4)

    // Returns a new five-entry list each call, t_l_option1 first. Nulls are kept, so the size is
    // always five.
    val topicLOptions: ArrayList<String?>
        get() = arrayListOf(t_l_option1, t_l_option2, t_l_option3, t_l_option4, t_l_option5)

    // Mirrors topicLOptions for the t_r_ fields, again always five entries in field order.
    val topicROptions: ArrayList<String?>
        get() = arrayListOf(t_r_option1, t_r_option2, t_r_option3, t_r_option4, t_r_option5)
}
