/*
 * Each frame, places the oviraptor scene on the first of ten known reference images that is fully
 * tracked, and shows or clears a paused hint as camera tracking drops and recovers. A match
 * creates an anchor at the image centre, hands it to the fragment and starts model placement. All
 * ten names go into placedNodes first, which locks out every later match while those entries
 * remain. The hint logic keeps a two-state flag in the fragment, so each pause and each resume
 * acts only once.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.ar.core.AugmentedImage
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Scene

// 圖像追蹤
class ArImageUpdateListener(private val fragment: OviraptorARSceneFragment) : Scene.OnUpdateListener {
    override fun onUpdate(frameTime: FrameTime) { // 每幀執行一次
        // Returning here also skips the paused-hint check below, so nothing changes in a frame
        // without ARCore frame data.
        val frame = fragment.arFragment.arSceneView.arFrame ?: return // 從 ARFragment 獲取 ARFrame 對象，如果為空則無法獲取圖像追蹤數據
        val updatedAugmentedImages = frame.getUpdatedTrackables(AugmentedImage::class.java) // 獲取所有更新的擴展圖像對象
        for (augmentedImage in updatedAugmentedImages) { // 遍歷每個擴展圖像對象
            when (augmentedImage.name) { // 根據圖像的名稱進行不同的處理
                "img_oviraptor_split_1.jpg",
                "img_oviraptor_split_2.jpg",
                "img_oviraptor_split_3.jpg",
                "img_oviraptor_split_4.jpg",
                "img_oviraptor.jpg",
                "img_oviraptor_real_1.jpg",
                "img_oviraptor_real_2.jpg",
                "img_oviraptor_real_3.jpg",
                "img_oviraptor_real_4.jpg",
                "img_oviraptor_real_5.jpg" -> { // 這些圖像都觸發相同的行為
                    // Images that are not tracked, or whose pose is only kept from the last
                    // sighting, are skipped, so the anchor is created only while the image itself
                    // is in view.
                    if (augmentedImage.trackingState == TrackingState.TRACKING // 檢查圖像的追蹤狀態是否為 TRACKING
                            && augmentedImage.trackingMethod == AugmentedImage.TrackingMethod.FULL_TRACKING) { // 檢查追蹤方式是否為 FULL_TRACKING
                        
                        //另一重保護：檢查是否已經放置
                        if (fragment.placedNodes.contains(augmentedImage.name)) continue // 避免偵測到多個圖像都想要放置同一個模型
                        // All ten names are recorded before the anchor is made, so any other
                        // matching image later in this same loop, or in later frames, hits the
                        // contains check above and is skipped; one placement blocks every name.
                        fragment.placedNodes.add("img_oviraptor.jpg") // 確定是追蹤模式後，鎖住辨識功能，一次只能掃一個
                        fragment.placedNodes.add("img_oviraptor_real_1.jpg")
                        fragment.placedNodes.add("img_oviraptor_real_2.jpg")
                        fragment.placedNodes.add("img_oviraptor_real_3.jpg")
                        fragment.placedNodes.add("img_oviraptor_real_4.jpg")
                        fragment.placedNodes.add("img_oviraptor_real_5.jpg")
                        fragment.placedNodes.add("img_oviraptor_split_1.jpg")
                        fragment.placedNodes.add("img_oviraptor_split_2.jpg")
                        fragment.placedNodes.add("img_oviraptor_split_3.jpg")
                        fragment.placedNodes.add("img_oviraptor_split_4.jpg")
                        val anchor = augmentedImage.createAnchor(augmentedImage.centerPose) // 創建一個位於圖像中心的錨點
                        fragment.anchor = anchor // 保存這個錨點
                        fragment.placeModels() // 啟動模型放置過程
                    }
                }
            }
        }

        // 依相機追蹤狀態顯示暫停提示，恢復追蹤後延遲處理
        val camera = frame.camera // 獲取 AR 相機對象，用於檢查追蹤狀態
        // 確保場景已經啟動且未重啟
        if (fragment.viewModel?.sceneLiveData?.value != null) { // 如果場景狀態不為空
            // A null scene state or RESTART leaves both the flag and the hint untouched for this
            // frame.
            if (fragment.viewModel?.sceneLiveData?.value != SceneState.RESTART) { // 且狀態不是重啟狀態
                // isSceneReady is true while the paused hint is up: the first PAUSED frame sets
                // it, and further PAUSED frames fail this test because the flag is already set.
                if (!fragment.isSceneReady && camera.trackingState == TrackingState.PAUSED) { // 如果 isSceneReady 為 false 且相機追蹤狀態為 PAUSED（暫停）
                    fragment.isSceneReady = true // 設置 isSceneReady 為 true
                    (fragment.binding!!.pausedText as TextView).visibility = View.VISIBLE // 顯示暫停的文本提示 (paused_text)
                } else if (fragment.isSceneReady && camera.trackingState == TrackingState.TRACKING) { // 如果 isSceneReady 為 true 且相機追蹤狀態為 TRACKING（追蹤中）
                    // Clearing the flag first means only the first TRACKING frame after a pause
                    // posts the delayed runnable; later frames match neither branch.
                    fragment.isSceneReady = false // 設置 isSceneReady 為 false
                    // 使用 Handler 延後 3000ms（3秒）再執行
                    Handler(Looper.getMainLooper()).postDelayed(OviraptorFragmentRunnable(fragment, 1), 3000)
                }
            }
        }
    }
}
