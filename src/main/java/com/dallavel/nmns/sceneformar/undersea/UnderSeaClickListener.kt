/*
 * Click handler whose kind picks the action. Kind 1 posts true to overlayState. Kind 0 asks for
 * confirmation before MissionPassClickListener runs. Any other kind toggles imageView.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.sign.SignDialogClickListener

class UnderSeaClickListener(val fragment: UnderSeaARSceneFragment, val kind: Int): View.OnClickListener{
    override fun onClick(v: View) {
        when(kind){
            1 -> {
                // postValue can be called from any thread; observers receive the value later on
                // the main thread.
                fragment.sceneViewModel?.overlayState?.postValue(true)
            }
            0 -> {
                val alert: AlertDialog.Builder = AlertDialog.Builder(fragment.requireContext())
                alert
                    .setTitle("\u662f\u5426\u96e2\u958b?")
                    .setPositiveButton(R.string.alert_yes, MissionPassClickListener(fragment)) // 確定按鈕及點擊後動作
                    .setNegativeButton(R.string.alert_no, SignDialogClickListener(5)) // 取消按鈕及點擊後動作
                    .show()
            }
            else -> {
                // This tests the sceneState holder, not its value, so the toggle works even before
                // any state is posted.
                if (fragment.sceneViewModel?.sceneState != null) {
                    if(fragment.binding.imageView.visibility == View.VISIBLE){
                        fragment.binding.imageView.visibility = View.GONE
                    }else{
                        fragment.binding.imageView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
