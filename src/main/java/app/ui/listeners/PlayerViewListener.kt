package app.ui.listeners

import android.view.View
import com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import player.FullscreenCallback
import playerstate.FullscreenState

// 전체 화면 진입 시 가로 방향, 종료 시 세로 방향으로 전환
class PlayerViewListener(val activity: YouTubePlayerActivity, val playerView: YouTubePlayerView) : FullscreenCallback {

	override fun onFullscreen(fullscreenView: View, state: FullscreenState) {
		// 0 requests landscape, and the player height becomes MATCH_PARENT (-1).
		activity.requestedOrientation = 0
		val lp = playerView.layoutParams
		lp.height = -1
		playerView.layoutParams = lp
	}

	override fun onFullscreenExit() {
		// 1 requests portrait, and the height returns to WRAP_CONTENT (-2). Assigning layoutParams
		// again makes the view re-measure.
		activity.requestedOrientation = 1
		val lp = playerView.layoutParams
		lp.height = -2
		playerView.layoutParams = lp
	}
}
