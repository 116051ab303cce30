/*
 * Handles a click in one of three ways, chosen by type. 0 opens the YouTube player with url, and 1
 * opens the image screen with url. Any other value treats url as a destination id and asks the
 * activity for a new route from its current position.
 */
package com.dallavel.nmns.located_navi

import android.content.Intent
import android.view.View
import com.dallavel.nmns.located_navi.customview.ImageActivity
import com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity

class ActionClickListener(val activity: ARNavActivity3, val url: String, val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // 새로운 YouTube 플레이어 액티비티로 이동
                val intent = Intent(activity, YouTubePlayerActivity::class.java).apply {
                    putExtra("youtube_url", url)
                    // With CLEAR_TOP and SINGLE_TOP, an instance of the target screen that is
                    // already in the task is brought forward and activities above it are cleared,
                    // instead of a second copy being stacked.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity.startActivity(intent)
            }
            1 -> {
                // 새로운 이미지 액티비티로 이동
                val intent = Intent(activity, ImageActivity::class.java).apply {
                    putExtra("photo_url", url)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity.startActivity(intent)
            }
            else -> {
                // 목적지를 새로 설정하고 재보행안내 시작
                activity.loadingView?.visibility = View.VISIBLE

                // 새로운 라우트 트래커 생성
                val current = activity.currentLocation
                // When no current location is known yet, the loading view is shown but no route
                // request is made.
                if (current != null) activity.requestRoute(current.latitude, current.longitude, url)
            }
        }
    }
}
