/*
 * Handles system UI visibility changes. Only a reported visibility of 0 causes the fixed flag
 * value 1284 to be written back to the decor view.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dallavel.nmns.located_navi.customview.ImageActivity
import com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity

// 시스템 UI 가 다시 보이면 kind 에 맞는 액티비티에서 다시 숨긴다
class SystemUiVisibilityListener(val activity: AppCompatActivity, val kind: Int) :
	View.OnSystemUiVisibilityChangeListener {

	override fun onSystemUiVisibilityChange(visibility: Int) {
		when (kind) {
			0 -> {
				with(this.activity as ImageActivity) {
					// The cast happens before the visibility check, so a wrong activity type
					// throws on every callback.
					if (visibility == 0) window.decorView.systemUiVisibility =
						1284
				}
			}
			else -> {
			with(this.activity as YouTubePlayerActivity) {
				if (visibility == 0) window.decorView.systemUiVisibility =
					1284
			}
		}
		}
	}
}
