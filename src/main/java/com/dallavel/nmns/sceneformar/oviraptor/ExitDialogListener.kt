package com.dallavel.nmns.sceneformar.oviraptor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

// 離開畫面監聽
class ExitDialogListener(private val fragment: OviraptorARSceneFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent() // 創建一個新的 Intent 用來傳遞結果
        // Choosing to exit still reports the mission as passed to the calling activity.
        intent.putExtra("mission_arc_pass", true) // 在 Intent 中附加一個結果值 "mission_arc_pass" 並設為 true
        // The result must be set before finish, or the caller does not receive it.
        fragment.activity?.setResult(Activity.RESULT_OK, intent) // 設置當前 Activity 的結果為成功，並附帶 Intent
        fragment.activity?.finish() // 結束當前的 Activity，返回之前的畫面
    }
}
