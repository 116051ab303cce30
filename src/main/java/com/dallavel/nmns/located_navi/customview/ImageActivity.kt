/*
 * Shows one photo full screen. onCreate inflates the layout by hand, binds the ImageView and loads
 * the "photo_url" extra into it with Glide, and leaves at once if that extra is blank. Back
 * presses and taps share one handler that turns a landscape request back to portrait before it
 * ever leaves. onResume hides the system bars and installs listeners that hide them again.
 */
package com.dallavel.nmns.located_navi.customview

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.util.FullScreenWindow
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import app.databinding.ContentBinding

@SuppressLint("SourceLockedOrientationActivity")
class ImageActivity : AppCompatActivity() {

    lateinit var binding: ContentBinding

    /**
     * Back leaves only when the requested orientation is not landscape; a landscape request is
     * switched to portrait and the activity stays open.
     */
    override fun onBackPressed() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492903, null, false)
        val layout = view as ConstraintLayout
        // findChildViewById returns null for a missing child, and that null becomes an exception
        // naming the resource, so the binding never holds a null image.
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131297253)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297253))
        binding = ContentBinding(layout, layout, image, 0)
        setContentView(layout)

        supportActionBar?.hide()
        // A missing extra becomes an empty string, which counts as blank, so with no "photo_url"
        // control goes straight to the back handling and the screen closes.
        val url = intent.getStringExtra("photo_url").orEmpty()
        if (url.isNotBlank()) {
            binding.image.visibility = View.VISIBLE
            Glide.with(this).load(url).into(binding.image)
        } else {
            onBackPressed()
        }

        binding.content.setOnClickListener {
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
            // Whenever the insets report the system bars as visible, the navigation bars are
            // hidden again, and the insets are then passed on to the view's default handling.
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
