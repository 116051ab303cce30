/*
 * On every insets dispatch, hides the status bar through the window's insets controller and passes
 * that controller to FullScreenWindow.showBarsOnSwipe. The insets are returned unchanged. kind
 * only selects the activity cast, so a wrong activity type throws ClassCastException.
 */
package app.ui.listeners

import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import com.dallavel.nmns.located_navi.customview.ImageActivity
import com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity

// kind 0: ImageActivity, 그 외: YouTubePlayerActivity 의 상태바를 숨긴다
class InsetsListener(val activity: AppCompatActivity, val kind: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        when (kind) {
            0 -> {
                with(this.activity as ImageActivity) {
                    // When the window has no insets controller, both steps are skipped.
                    window.insetsController?.hide(android.view.WindowInsets.Type.statusBars())
                    window.insetsController?.let { app.util.FullScreenWindow.showBarsOnSwipe(it) }
                }
            }
            else -> {
                with(this.activity as YouTubePlayerActivity) {
                    window.insetsController?.hide(android.view.WindowInsets.Type.statusBars())
                    window.insetsController?.let { app.util.FullScreenWindow.showBarsOnSwipe(it) }
                }
            }
        }
        // Insets are returned as received, so child views still see them.
        return insets
    }
}
