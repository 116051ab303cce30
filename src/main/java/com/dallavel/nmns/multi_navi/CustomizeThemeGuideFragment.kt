/*
 * Shows one theme guide on a screen whose toolbar, status bar and action button can take a colour
 * from fragment arguments, and loads the guide and an exhibit list on background threads into a
 * view model's LiveData. The binding is built and styled only once; onActivityCreated attaches a
 * model if missing, starts both loads and registers ThemeGuideObserver instances.
 */
package com.dallavel.nmns.multi_navi

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import com.dallavel.nmns.TaskRunnable
import com.dallavel.nmns.mission.TaskRunnable as MissionRunnable
import com.dallavel.nmns.view.KeyUpListener
import app.databinding.ThemeGuideBinding

class CustomizeThemeGuideFragment : androidx.fragment.app.Fragment(), KeyUpListener {
    lateinit var binding : ThemeGuideBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = DataBindingUtil.inflate(inflater, R.layout.customize_theme_guide_fragment, container, false)
            binding.guideTitle = arguments?.getString("open_theme_guide_id")
            // Color.parseColor throws on text it cannot read; that case and a missing argument
            // both give null, leaving the default colours.
            val nColor = try {
                arguments?.getString("app_theme_primary_color")?.let {
                    Color.parseColor(it)
                }
            } catch (ignore: Exception) {
                null
            }
            binding.toolbar.apply {
                title = getString(R.string.guide)

                val drawerToggle = DrawerArrowDrawable(context)
                // Progress 1 draws the drawable fully as a back arrow.
                drawerToggle.progress = 1F
                drawerToggle.color = ContextCompat.getColor(context, android.R.color.white)
                navigationIcon = drawerToggle

                nColor?.let {
                    background = ColorDrawable(it)
                }

                // The navigation icon and the action button share one listener class, told apart
                // by the index 0 or 1.
                setNavigationOnClickListener(CustomizeGuideClickListener(this@CustomizeThemeGuideFragment, 0))
            }
            nColor?.let {
                activity?.window?.statusBarColor = it
                binding.actionButton.backgroundTintList = ColorStateList.valueOf(it)
            }
            binding.actionButton.setOnClickListener(CustomizeGuideClickListener(this, 1))
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only for a binding without a model, so a reused binding keeps its earlier model and
        // data.
        if (binding.viewModel == null) {
            activity?.application?.let { application ->
                binding.viewModel = ViewModelProvider.AndroidViewModelFactory(application)
                    .create(CustomizeThemeGuideViewModel::class.java)
            }
        }
        val model = binding.viewModel ?: return

        binding.guideTitle?.let { guideId ->
            model.themeGuideData.run {
                // Starting the thread before observing loses nothing, because LiveData hands its
                // latest value to an observer once it becomes active.
                Thread(TaskRunnable(17, guideId, model)).start()
                observe(this@CustomizeThemeGuideFragment, ThemeGuideObserver(this@CustomizeThemeGuideFragment, model, 0))
            }
        }

        model.exhibitList.run {
            Thread(MissionRunnable(model, 7)).start()
            observe(this@CustomizeThemeGuideFragment, ThemeGuideObserver(this@CustomizeThemeGuideFragment, model, 1))
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only back is consumed; other keys return false so they go on to normal handling.
        return when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                activity?.finish()
                true
            }
            else -> false
        }
    }
}
