/*
 * Shows either a YouTube video or a photo full screen, chosen from the intent extras. A
 * "youtube_url" shows the player and hides the image; otherwise a "photo_url" is loaded into the
 * image with Glide; with neither, the screen closes. The player's fullscreen callbacks switch to
 * landscape and lay the library's fullscreen view over the root layout, and the back handler
 * undoes the rotation and the height change. onResume hides the system bars on every resume.
 */
package com.dallavel.nmns.located_navi.customview

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.util.FullScreenWindow
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.d_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import listeners.PlayerReadyListener

@SuppressLint("SourceLockedOrientationActivity")
class YouTubePlayerActivity : AppCompatActivity() {

    lateinit var binding: d_2

    /**
     * While landscape is requested, back returns to portrait and restores the player's
     * WRAP_CONTENT height instead of leaving. This is the same height reset that onExitFullscreen
     * makes.
     */
    override fun onBackPressed() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            (binding.e as YouTubePlayerView).layoutParams = (binding.e as YouTubePlayerView).layoutParams.apply {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492924, null, false)
        val layout = view as ConstraintLayout
        // Both child lookups throw with the resource name when a view is missing, so the binding
        // is built only when both the image and the player exist.
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131297253)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297253))
        val playerView = ViewBindings.findChildViewById<YouTubePlayerView>(view, 2131298466)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298466))
        binding = d_2(layout, layout, image, playerView, 16, false)
        setContentView(layout)

        supportActionBar?.hide()
        val url = intent.getStringExtra("youtube_url").orEmpty()
        val photoUrl = intent.getStringExtra("photo_url").orEmpty()
        // The video URL takes precedence: when both extras are set, only the player is shown and
        // photoUrl is ignored.
        if (url.isNotBlank()) {
            (binding.d as ImageView).isGone = true
            (binding.e as YouTubePlayerView).isVisible = true
            val youtubePlayerView = binding.e as YouTubePlayerView
            // Once the player is ready, it is passed to PlayerReadyListener together with the URL
            // and this activity.
            youtubePlayerView.getYouTubePlayerWhenReady(
                PlayerReadyListener(
                    url,
                    this
                )
            )

            youtubePlayerView.addFullscreenListener(object : FullscreenListener {
                // Holds the view added when fullscreen starts, so that exit removes exactly that
                // view. It is null whenever no fullscreen view is attached.
                private var attachedView: View? = null

                override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    // The player stretches to MATCH_PARENT height while landscape is requested;
                    // both exit paths set it back to WRAP_CONTENT.
                    youtubePlayerView.layoutParams = youtubePlayerView.layoutParams.apply {
                        this.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    attachedView = fullscreenView
                    // The library's fullscreen view is added on top of the root layout at full
                    // width and height.
                    layout.addView(
                        fullscreenView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }

                override fun onExitFullscreen() {
                    attachedView?.let { layout.removeView(it) }
                    // Clearing the reference means a second exit call removes nothing.
                    attachedView = null
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    youtubePlayerView.layoutParams = youtubePlayerView.layoutParams.apply {
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            })
        } else if (photoUrl.isNotBlank()) {
            (binding.d as ImageView).isVisible = true
            (binding.e as YouTubePlayerView).isGone = true
            // In the photo branch, the image is shown, the player is hidden, and Glide loads
            // photoUrl into the image.
            Glide.with(this).load(photoUrl).into(binding.d as ImageView)
        } else {
            // When both extras are missing or blank, the back handling runs from onCreate, and
            // unless landscape was requested it leaves the screen.
            onBackPressed()
        }

        (binding.c as ConstraintLayout).setOnClickListener {
            // Tapping the view cast to ConstraintLayout behaves like back, so in landscape the
            // first tap returns to portrait.
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Fullscreen mode: hide the status bar
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FullScreenWindow.layoutUnderSystemBars(window)
            window.insetsController?.hide(WindowInsets.Type.statusBars())
            window.insetsController?.let { FullScreenWindow.showBarsOnSwipe(it) }
            // Each inset change that reports visible system bars hides the navigation bars again,
            // and the insets then get default handling.
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->

                if(insets.isVisible(WindowInsets.Type.systemBars())) {
                    WindowInsetsControllerCompat(window, window.decorView).apply {
                        hide(WindowInsetsCompat.Type.navigationBars())
                    }
                }

                v.onApplyWindowInsets(insets)
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            @Suppress("DEPRECATION")
            window.decorView.setOnSystemUiVisibilityChangeListener {
                @Suppress("DEPRECATION")
                if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
        }
    }
}
