package com.dallavel.nmns.sceneformar.undersea

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import android.widget.TextView
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.sceneformar.ScanNotifyFragment
import com.dallavel.nmns.sceneformar.helper.CloudHelperCallback
import com.dallavel.nmns.sceneformar.helper.FileDownloadHelper
import com.dallavel.nmns.sceneformar.helper.ModelLoadListener
import com.dallavel.nmns.sceneformar.oviraptor.OptionTabStrategy
import app.dispatch.MultiTypeCallback as PrefsHelper
import java.io.File
import java.util.LinkedList

/**
 * The undersea AR experience: downloads the models it needs into files/undersea, then shows
 * UnderSeaARSceneFragment, which follows the load progress through the shared UnderSeaViewModel,
 * and shows the screens its scene and play states call for.
 */
class UnderSeaARActivity : AppCompatActivity() {

    val modelBaseUrl = "https://ar-assets.example/ar_models/android/undersea/"

    /** The views of activity_under_sea_ar that the closures and listeners reach. */
    class Binding(val root: View) {
        val overlayLayout: View = root.findViewById(R.id.overlay_layout)
        val closeButton: View = root.findViewById(R.id.close_button)
        val pager: ViewPager2 = root.findViewById(R.id.undersea_pager)
        val tabs: TabLayout = root.findViewById(R.id.undersea_tabs)
        val scanIcon: ImageView = root.findViewById(R.id.scan_icon)
        val scanHint: TextView = root.findViewById(R.id.scan_hint)
        val scanAnimation: LottieAnimationView = root.findViewById(R.id.scan_animation)
    }

    lateinit var binding: Binding
    lateinit var viewModel: UnderSeaViewModel

    /** Set once the models are in and the scene has its session: the overlay or the scan notice has come up. */
    private var notified = false

    /** Closing the overlay shows the scan notice on the first visit, then hides the overlay. */
    val overlayCloseListener = View.OnClickListener { view -> UnderSeaOverlayObserver.onClick(this, view) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(layoutInflater.inflate(R.layout.activity_under_sea_ar, null))
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[UnderSeaViewModel::class.java]
        // The overlay's cards, one page each, as the oviraptor experience's cover has them.
        binding.pager.adapter = ItemAdapter(this)
        TabLayoutMediator(binding.tabs, binding.pager, OptionTabStrategy(0)).attach()
        // The opening screen comes up once the scene has placed its models; its start button
        // leaves it (UnderSeaButtonListener 0). An animal's play ends back on the scene, the last
        // one on the end screen, whose leave button closes the experience.
        viewModel.sceneState.observe(this) { state ->
            when (state) {
                SceneState.Opening -> replaceFragment(UnderSeaOpeningFragment::class.java, null)
                SceneState.UrchinEnd, SceneState.ScrewEnd, SceneState.Crab01End, SceneState.Crab02End ->
                    supportFragmentManager.popBackStack()
                SceneState.FINAL -> replaceFragment(UnderSeaEndFragment::class.java, null)
                SceneState.End -> finish()
                else -> {}
            }
        }
        // The animal the visitor has reached (the scene's proximity check) opens its play screen.
        viewModel.playState.observe(this) { play ->
            when (play) {
                Play.urchin -> replaceFragment(UrchinFragment::class.java, null)
                Play.screw -> replaceFragment(ScrewFragment::class.java, null)
                Play.crab01 -> replaceFragment(Crab01Fragment::class.java, null)
                Play.crab02 -> replaceFragment(Crab02Fragment::class.java, null)
                else -> {}
            }
        }
        // The scene's instruction button (UnderSeaClickListener 1) posts overlayState: the overlay shows again.
        viewModel.overlayState.observe(this, FunctionObserver(15, UnderSeaOverlayObserver(this)))
        // Once every model is in and the scene has made its session (its onResume), the overlay
        // (first open) or the scan notice comes up; the notice's OK starts the scene (signalStart),
        // so the scene's image database goes to that session, and is not loaded again.
        viewModel.progress.observe(this) { startWhenReady() }
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = startWhenReady()
        }, false)
        checkRequirements()
        Handler(Looper.getMainLooper()).post(UiActionRunnable(this, 3))
    }

    private fun startWhenReady() {
        val scene = supportFragmentManager.findFragmentById(R.id.sceneform_layout) as? UnderSeaARSceneFragment
        if ((viewModel.progress.value ?: 0) >= 100 && !notified && scene?.arSession != null) {
            notified = true
            if (PrefsHelper.getBooleanPreference(this, "first_open_undersea_ar", true)) {
                viewModel.overlayState.postValue(true)
            } else {
                replaceFragment(ScanNotifyFragment::class.java, Bundle().apply { putString("from", "UnderSea") })
            }
        }
    }

    fun checkRequirements() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)
            return
        }
        // A failed version check still loads the models, so the scene starts from what is there.
        FileDownloadHelper.checkVersionAndDownload(this, "${modelBaseUrl}version.txt", "undersea",
            object : ModelLoadListener {
                override fun onProgress(progress: Int) {}
                override fun onSuccess() = loadAll()
                override fun onError(e: Exception) = loadAll()
            })
    }

    /** Every model counts at 0 before any reports, so the mean reaches 100 only when all are in. */
    private fun loadAll() {
        for (model in listModelFiles(this)) viewModel.loadProgress.put(model, 0)
        for (model in listModelFiles(this)) loadModel(this, model)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when {
            requestCode == 0 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED -> checkRequirements()
            requestCode == 0 -> Toast.makeText(this, R.string.r_camera_permission_request, Toast.LENGTH_LONG).show()
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The scene can start (the scan notice is closed, or the scene resumes after a restart): tells
     * the scene (dialogVisible, which loads its images and starts its cloud anchors).
     */
    fun signalStart() {
        viewModel.dialogVisible.value = true
    }

    fun replaceFragment(clazz: Class<out Fragment>, args: Bundle?) {
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            clazz,
            args,
            clazz.toString()
        ).addToBackStack(clazz.toString()).commitAllowingStateLoss()
    }

    companion object {
        const val START_INDEX = 0

        /** The models and picture the scene loads from files/undersea, all under modelBaseUrl. */
        @JvmStatic
        fun listModelFiles(activity: UnderSeaARActivity): LinkedList<String> {
            return LinkedList<String>().apply {
                for (name in arrayOf(
                    "Buby.sfb", "CopperCrab_eating.sfb", "CopperCrab_idle.sfb", "CopperCrab_walk.sfb",
                    "SpiderCrab_camouflage_eating.sfb", "SpiderCrab_camouflage_idle.sfb",
                    "SpiderCrab_camouflage_walk.sfb", "SpiderCrab_eating.sfb", "SpiderCrab_idle.sfb",
                    "SpiderCrab_walk.sfb", "Undersea_Env_Fish.sfb", "Undersea_env.sfb", "apng_ar_undersea.png",
                    "fish.sfb", "seaurchin_eating.sfb", "seaurchin_idle.sfb", "seaurchin_walk.sfb"
                )) {
                    add(activity.modelBaseUrl + name)
                }
            }
        }

        /** A file already in files/undersea counts as loaded; any other is downloaded there. */
        @JvmStatic
        fun loadModel(activity: UnderSeaARActivity, model: String) {
            val outputFolder = "undersea"
            val name = model.split("/").last()
            if (File("${activity.filesDir.path}/$outputFolder", name).exists()) {
                activity.viewModel.recordLoadProgress(100, model)
                return
            }
            FileDownloadHelper.enqueueDownload(activity.applicationContext, object : CloudHelperCallback {
                override fun onProgress(progress: Int) = activity.viewModel.recordLoadProgress(progress, model)
                override fun onSuccess() = activity.viewModel.recordLoadProgress(100, model)
                override fun onError(e: Exception) {
                    activity.runOnUiThread {
                        Toast.makeText(activity, "Unable to load $name", Toast.LENGTH_LONG).show()
                    }
                }
            }, model, outputFolder, name)
        }
    }
}
