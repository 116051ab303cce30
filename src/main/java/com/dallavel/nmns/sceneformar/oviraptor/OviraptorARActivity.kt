/*
 * Hosts the oviraptor AR scene: it checks camera permission, Android version and OpenGL ES
 * version, then on an IO coroutine checks the remote version file and fetches any model files that
 * are not already on disk. Every download step reports into SceneViewModel, and observers attached
 * in onCreate turn its LiveData into progress, scene and overlay updates. A SoundPool is prepared
 * in the background and played through playSound and stopSound. Leaving with back always returns
 * RESULT_OK with a pass flag.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.multi_navi.ArScanCallback
import com.dallavel.nmns.sceneformar.helper.CloudHelperCallback
import com.dallavel.nmns.sceneformar.helper.FileDownloadHelper
import app.databinding.ViewPagerLayoutBinding
import app.dispatch.MultiTypeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.HashMap
import java.util.LinkedList

@RequiresApi(Build.VERSION_CODES.N)
class OviraptorARActivity : AppCompatActivity(), CloudHelperCallback {

    /**
     * Compared against the device's reported GL ES version string parsed as a double, so "3.2"
     * passes and "2.0" fails.
     */
    val minGlEsVersion = 3.0
    val soundIds = HashMap<String, Int?>()

    /**
     * Base for every model URL in getModelUrls and for the version.txt that checkRequirements
     * checks.
     */
    val modelBaseUrl = "https://ar-assets.example/ar_models/android/oviraptor/"

    private lateinit var binding: ViewPagerLayoutBinding
    lateinit var viewModel: SceneViewModel
    var soundPool: SoundPool? = null
    var soundPrepared: Boolean = false
    /**
     * Holds only the stream of "oviraptor_sound", the one sound that stopSound can stop.
     */
    var currentStreamId: Int? = null

    /**
     * A name missing from soundIds plays sound id 0. For SoundPool, loop 0 plays once and -1
     * repeats until stopped. Other sounds are not tracked, so they run until they finish.
     */
    fun playSound(loop: Int,name: String) {
        val soundID = soundIds[name] ?: 0
        if(name == "oviraptor_sound"){
            currentStreamId = soundPool?.play(soundID, 1f, 1f, 1, loop, 1f)
        }else{
            soundPool?.play(soundID, 1f, 1f, 1, loop, 1f)
        }

    }

    fun stopSound(){
        try {
            // With no tracked stream, -1 is passed, which matches no stream.
            soundPool?.stop(currentStreamId ?: -1)
        }catch (e : Exception){
            // ignore
        }
    }

     fun markReady(){
        // postValue lets this be called from a background thread; the value reaches observers on
        // the main thread.
        viewModel.resetLiveData.postValue(true)
    }





    fun getBinding() :ViewPagerLayoutBinding{
        return binding
    }

    override fun onProgress(progress: Int) {}

    /**
     * The version check is done (MultiTypeCallback mode 22): every model counts at 0 until it reports
     * (as the undersea's loads do), so the mean reaches 100 only when all are in; then the missing
     * ones are fetched.
     */
    override fun onSuccess() {
        for (model in getModelUrls(this)) viewModel.updateProgress(0, model)
        for (model in getModelUrls(this)) downloadModel(this, model)
    }

    /**
     * A failed version check still runs the same download pass, so missing files are fetched
     * either way.
     */
    override fun onError(e: Exception) = onSuccess()




    override fun onBackPressed() {
        val intent = Intent()
        // Set on every back press, whatever state the scene is in.
        intent.putExtra("mission_arc_pass", true)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // 將字體縮放固定為 1.3 倍，並同步更新顯示密度
        super.onCreate(savedInstanceState)
        val configuration = resources.configuration
        configuration.fontScale = 1.3f
        val metrics = resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        // With density 2.0 this gives a scaledDensity of 2.6, so sp-sized text grows with the
        // fixed 1.3 scale.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        baseContext.resources.updateConfiguration(configuration, metrics)


        binding = ViewPagerLayoutBinding.inflate(layoutInflater)
        setContentView(getBinding().root)

        // Created before checkRequirements because downloadModel and the version-check callback
        // read activity.viewModel, which is lateinit.
        viewModel = ViewModelProvider(this)[SceneViewModel::class.java]

        getBinding().progressSecond.visibility = View.VISIBLE

        checkRequirements()

        getBinding().loadingLayout.visibility = View.VISIBLE

        // Attached after checkRequirements has started work; LiveData gives a newly active
        // observer its latest value, so early progress is not lost.
        viewModel.progressLiveData.observe(this, FunctionObserver(15, OviraptorLoadProgressObserver(this)))

        getBinding().pager.adapter = OptionAdapter(this)

        TabLayoutMediator(
            getBinding().tabs,
            getBinding().pager,
            OptionTabStrategy(0)
        ).apply {
            attach()
        }

        viewModel.sceneLiveData.observe(this, FunctionObserver(15, OviraptorSceneScreenObserver(this)))

        viewModel.turnLiveData.observe(this, FunctionObserver(15, OviraptorOverlayObserver(this)))


        // Sound loading runs on the IO dispatcher, so playSound may be reached before soundIds is
        // filled.
        GlobalScope.launch(Dispatchers.IO, block = OviraptorARActivityPrepareSoundPoolClosure(this))
    }

    fun checkRequirements(){
        // Checks run in order and stop at the first failing one. A pending permission request ends
        // this pass, and onRequestPermissionsResult calls the method again once access is granted.
        when {
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED -> ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> {
                Toast.makeText(this, "Sceneform requires Android N or later", Toast.LENGTH_LONG).show()
                finish()
            }
            else -> {

                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val openGlVersionString = activityManager.deviceConfigurationInfo.glEsVersion

                when {
                    openGlVersionString.toDouble() < minGlEsVersion -> {
                        Toast.makeText(this, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG).show()
                        finish()
                    }
                    else -> {
                        // The version check runs off the main thread. Its MultiTypeCallback ends
                        // in onSuccess or onError, which both start the per-model downloads.
                        GlobalScope.launch(Dispatchers.IO) {
                            FileDownloadHelper.checkVersionAndDownload(
                                this@OviraptorARActivity,
                                "${modelBaseUrl}version.txt",
                                "oviraptor",
                                MultiTypeCallback(this@OviraptorARActivity,22)
                            )
                        }

                        // Posted to the main looper, so it runs after the current main-thread
                        // work, such as the rest of onCreate, has finished.
                        Handler(Looper.getMainLooper())
                            .post(
                                DeferredAction(this, 1)
                            )

                        // Reached only on the passing path; while permission is pending or after a
                        // failed check, progressSecond stays visible.
                        getBinding().progressSecond.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when {
            // An empty grantResults, as when the request is cancelled, falls to the next branch
            // and shows the toast; the activity stays open either way.
            requestCode == 0 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED -> checkRequirements()
            requestCode == 0 -> Toast.makeText(this, R.string.r_camera_permission_request, Toast.LENGTH_LONG).show()
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun showFragment(clazz: Class<out Fragment>,args: Bundle?) {
        // The fragment is placed in R.id.container and tagged with clazz.toString(), for example
        // "class ...SomeFragment". The same string names the back-stack entry.
        // commitAllowingStateLoss lets this run after state is saved, though the change may then
        // be lost on restore.
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            clazz,
            args,
            clazz.toString()
        ).addToBackStack(clazz.toString()).commitAllowingStateLoss()
    }

    // Hide the system bars for an immersive full-screen view
    override fun onResume() {
        super.onResume()

        when {
            // Runs on every resume because the system can bring the bars back while the activity
            // is in the background. API 30 and up uses the insets controller, older versions use
            // the legacy flags.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                window.setDecorFitsSystemWindows(false)
                window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            else -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    // IMMERSIVE_STICKY lets a swipe show the bars briefly, and they hide again
                    // without clearing the flags.
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    companion object {
        const val ZERO_INDEX = 0

        fun downloadModel(
            activity: OviraptorARActivity,
            model: String
        ) {
            val outputFolder = "oviraptor"
            // The existence check looks in filesDir/oviraptor. The same folder name and file name
            // go to enqueueDownload.
            val filename = activity.filesDir.path
            val conversion = "$filename/$outputFolder"

            val targetFileExist =
                File(conversion,model.split("/").toTypedArray().last()).exists()

            if(targetFileExist){
                // file exist skip
                activity.viewModel.updateProgress(
                    100,
                    model
                )
            }else {
                // download this time
                FileDownloadHelper
                    .enqueueDownload(
                        activity.applicationContext,
                        ArScanCallback(
                            activity,
                            4,
                            model,
                            false
                        ),
                        model,
                        outputFolder,
                        model.split("/").toTypedArray().last()
                    )
            }
        }

        /**
         * Builds a new list on each call, so the two loops in onSuccess walk identical lists.
         * Audio and version.txt are included, so they are counted in progress too.
         */
        fun getModelUrls(activity: OviraptorARActivity) : LinkedList<String>{
            return LinkedList<String>().apply {
                addAll(
                    arrayOf(
                        "${activity.modelBaseUrl}Momo_5Ani.sfb",
                        "${activity.modelBaseUrl}Oviraptor_Env_circle.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_brush.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_hammer.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_Tools_Jackhammer.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_wheelSaw.sfb",
                        "${activity.modelBaseUrl}nest_clean.sfb",
                        "${activity.modelBaseUrl}nest_dirt.sfb",
                        "${activity.modelBaseUrl}Oviraptor_stick.sfb",
                        "${activity.modelBaseUrl}Oviraptor_idle.sfb",
                        "${activity.modelBaseUrl}Oviraptor_incubate.sfb",
                        "${activity.modelBaseUrl}OviraptorBaby_idle.sfb",
                        "${activity.modelBaseUrl}eggshell.sfb",
                        "${activity.modelBaseUrl}oviraptor_sound.mp3",
                        "${activity.modelBaseUrl}Oviraptor_skeleton.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_BigRock.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_SecondRock.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_static.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_FX_collision.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_FX_jitter.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_Tools_Glue.sfb",
                        "${activity.modelBaseUrl}Oviraptor_skeleton_Tools_Rubble.sfb",
                        "${activity.modelBaseUrl}OviraptorBaby_jog.sfb",
                        "${activity.modelBaseUrl}OviraptorBaby_hatched_0328.sfb",
                        "${activity.modelBaseUrl}stone_broken.sfb",
                        "${activity.modelBaseUrl}version.txt",
                    )
                )
            }
        }
    }
}
