/*
 * Follows the player's fullscreen callbacks, switching orientation and resizing the player view's
 * height. The exitFullscreen lambda is never called here.
 */
package app.ui.listeners

import android.view.View
import com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener

// 전체 화면 진입 시 가로 방향, 종료 시 세로 방향으로 전환
class PlayerViewListener(val activity: YouTubePlayerActivity, val playerView: YouTubePlayerView) : FullscreenListener {

	override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
		activity.requestedOrientation = 0
		val lp = playerView.layoutParams
		// -1 is LayoutParams.MATCH_PARENT, so the player fills its parent. Reassigning
		// layoutParams applies the change.
		lp.height = -1
		playerView.layoutParams = lp
	}

	override fun onExitFullscreen() {
		activity.requestedOrientation = 1
		val lp = playerView.layoutParams
		// -2 is LayoutParams.WRAP_CONTENT, which gives the view back its content height.
		lp.height = -2
		playerView.layoutParams = lp
	}
}
