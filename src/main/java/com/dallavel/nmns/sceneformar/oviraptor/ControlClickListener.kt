/*
 * Handles every control-panel button through one listener whose fixed type picks the action:
 * enlarge, shrink, rotate right or left, toggle music, confirm exit, or signal a turn. Scaling and
 * rotation act on one of two models chosen by the view model's current scene state, and each model
 * keeps its own stored scale and angle. The code writes the new value back to that model and then
 * rebuilds the node's transform from it. Exiting goes through a confirmation dialog, and any other
 * type posts to turnLiveData.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.sign.SignDialogClickListener

// 畫面 2：控制面板監聽
class ControlClickListener(private val fragment: OviraptorARSceneFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val frag = fragment
        val context = frag.activity
        // Types 0 to 5 have their own branches; every other value, including negatives, falls to
        // the last branch. All branches except 4 first play button_20, which is skipped below API
        // 24 or when the host activity is not OviraptorARActivity.
        when (type) {
            0 -> { // 放大
                // 播放按鈕音效
                if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = context as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                val vm = fragment.viewModel
                val currentState = vm?.sceneLiveData?.value
                // The scene state chooses the target: during SCENE_2_EGG_TURN_ENABLE the nest root
                // is scaled, otherwise the mother-and-child node. Each has its own stored factor,
                // so a change of state does not carry the scale across.
                if (currentState == SceneState.SCENE_2_EGG_TURN_ENABLE) {
                    fragment.nestModel?.let {
                        // If the node does not exist yet, return@let leaves only this let block,
                        // so the stored scale stays unchanged and the tap has no effect.
                        val node = it.nestRootNode ?: return@let
                        val s = it.nestScale
                        // The clamp is applied after the step, so a value just under the cap
                        // stops at the cap: 0.98 becomes 1.0.
                        val ns = minOf(s + 0.05f, 1.0f)
                        it.nestScale = ns
                        // The same factor goes on all three axes so the model keeps its
                        // proportions; from 0.5 a tap gives 0.55.
                        node.localScale = Vector3(ns, ns, ns)
                    }
                } else {
                    fragment.motherAt4Model?.let {
                        val node = it.motherChildNode ?: return@let
                        val s = it.scaleFactor
                        // Same clamp rule as the nest: a factor of 1.18 steps to 1.2.
                        val ns = minOf(s + 0.05f, 1.2f) // 設定最大縮放比例
                        it.scaleFactor = ns
                        node.localScale = Vector3(ns, ns, ns)
                    }
                }
            }
            1 -> { // 縮小
                // 播放按鈕音效
                if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = context as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                val vm = fragment.viewModel
                val currentState = vm?.sceneLiveData?.value
                if (currentState == SceneState.SCENE_2_EGG_TURN_ENABLE) {
                    fragment.nestModel?.let {
                        val node = it.nestRootNode ?: return@let
                        val s = it.nestScale
                        // The floor is applied after subtracting, so 0.42 drops to 0.4.
                        val ns = maxOf(s - 0.05f, 0.4f)
                        it.nestScale = ns
                        node.localScale = Vector3(ns, ns, ns)
                    }
                } else {
                    fragment.motherAt4Model?.let {
                        val node = it.motherChildNode ?: return@let
                        val s = it.scaleFactor
                        // 0.27 steps to 0.25.
                        val ns = maxOf(s - 0.05f, 0.25f) // 設定最小縮放比例
                        it.scaleFactor = ns
                        node.localScale = Vector3(ns, ns, ns)
                    }
                }
            }
            2 -> { // 向右旋轉
                // 播放按鈕音效
                if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = context as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                val vm = fragment.viewModel
                val currentState = vm?.sceneLiveData?.value
                if (currentState == SceneState.SCENE_2_EGG_TURN_ENABLE) {
                    fragment.nestModel?.let {
                        val node = it.nestRootNode ?: return@let
                        // The angle is accumulated in the model, and the whole rotation is rebuilt
                        // from it about the up (Y) axis, replacing localRotation rather than
                        // adding to it. Three taps from 0 give 30 degrees; the value is never
                        // wrapped, so 36 taps reach 360, which looks the same as 0.
                        it.nestRotationDegrees += 10f
                        node.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), it.nestRotationDegrees)
                    }
                } else {
                    fragment.motherAt4Model?.let {
                        val node = it.motherChildNode ?: return@let
                        // The mother-and-child node keeps its own angle in rotationAngle, separate
                        // from the nest's nestRotationDegrees.
                        it.rotationAngle += 10f
                        node.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), it.rotationAngle)
                    }
                }
            }
            3 -> { // 向左旋轉
                // 播放按鈕音效
                if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = context as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                val vm = fragment.viewModel
                val currentState = vm?.sceneLiveData?.value
                if (currentState == SceneState.SCENE_2_EGG_TURN_ENABLE) {
                    fragment.nestModel?.let {
                        val node = it.nestRootNode ?: return@let
                        // Left is the same rebuild with 10 subtracted, so right then left returns
                        // exactly to the earlier angle; negative angles are allowed.
                        it.nestRotationDegrees -= 10f
                        node.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), it.nestRotationDegrees)
                    }
                } else {
                    fragment.motherAt4Model?.let {
                        val node = it.motherChildNode ?: return@let
                        it.rotationAngle -= 10f
                        node.localRotation = Quaternion.axisAngle(Vector3(0f, 1f, 0f), it.rotationAngle)
                    }
                }
            }
            4 -> { // 控制音樂播放
                // A null binding from the !! or a failed cast throws and is caught below, after
                // which the tap does nothing more.
                try {
                    val binding = fragment.binding!!

                    // The view's tag holds the drawable id of the icon shown and stands for the
                    // play state: pause_button means music is playing. Any other tag, including
                    // none, counts as stopped, so the first tap starts the music.
                    if ((binding.soundButton as ImageView).tag == R.drawable.pause_button) { // 假如正在播放音樂
                        (binding.soundButton as ImageView).setImageResource(R.drawable.play_button) // 修改圖示為播放鈕
                        (binding.soundButton as ImageView).tag = R.drawable.play_button
                        val vm = fragment.activity
                        if (vm is OviraptorARActivity) { // 呼叫停止音樂的函式
                            vm.stopSound() // 停止播放音樂
                        }
                    } else {
                        (binding.soundButton as ImageView).setImageResource(R.drawable.pause_button) // 修改圖示為暫停鈕
                        (binding.soundButton as ImageView).tag = R.drawable.pause_button
                        val vm = fragment.activity
                        if (vm is OviraptorARActivity) {
                            vm.playSound(-1, "oviraptor_sound")
                        }
                    }
                } catch (e: Exception) {
                }
            }
            5 -> { // 離開場景
                // 播放按鈕音效
                if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = context as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                // requireContext throws if the fragment is no longer attached. Yes runs
                // ExitDialogListener, which returns RESULT_OK with mission_arc_pass set to true
                // and finishes the activity; no is handled by SignDialogClickListener(4).
                AlertDialog.Builder(fragment.requireContext()) // 使用當前場景片段的上下文
                        .setTitle("是否離開?") // 設置對話框標題
                        .setPositiveButton( // 設置肯定按鈕
                        R.string.sign_dialog_yes, // 按鈕文本
                        ExitDialogListener(fragment)
                ) // 點擊事件處理器
                        .setNegativeButton( // 設置否定按鈕
                        R.string.sign_dialog_no, // 按鈕文本
                        SignDialogClickListener(4)
                ) // 點擊事件處理器
                        .show() // 顯示對話框
            }
            else -> { // 發送 turnLiveData 事件
                // 播放按鈕音效
                if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val activity = context as? OviraptorARActivity
                    activity?.playSound(0, "button_20")
                }
                val vm = fragment.viewModel
                val targetLiveData = vm?.turnLiveData
                // postValue hands true to the main thread, so turnLiveData observers see it on a
                // later pass; several taps before delivery collapse into one value.
                targetLiveData?.postValue(true)
            }
        }
    }
}
