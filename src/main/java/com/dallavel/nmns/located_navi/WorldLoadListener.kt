/*
 * Finishes setting up the AR navigation screen once the architect world has loaded. It starts the
 * world through JavaScript and builds the floor selector from the building's floors. It then wires
 * the buttons and sound switch, creates text to speech once, and either requests the map or shows
 * the current floor. Next it makes sure the background handler threads exist, then starts the
 * heading tick and the rotation sensor on the heading handler. ActivityActionTask is posted to the
 * UI thread last; a failed load does nothing.
 */
package com.dallavel.nmns.located_navi

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.SupportMapFragment
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.tool.DeviceTools
import com.evvivo.architect.ArchitectView

class WorldLoadListener(val activity: ARNavActivity3) :
    ArchitectView.ArchitectWorldLoadedListener {

    override fun worldWasLoaded(s: String) {
        val activity = activity
        activity.architectView?.callJavascript("World.init();")
        val bdgUID = MuseumDataManager.getInstance().buildingId
        val worldBuildingFloors = MuseumDataManager.getInstance()
            .loadBuildingFloors(activity, bdgUID)

        // Clearing first keeps a repeated load from adding the floors twice.
        activity.floorListLayout?.removeAllViews()

        // Each floor row is 30 dp, converted to pixels for the row layout params.
        val itemHeight = DeviceTools.getInstance().dpToPxInt(activity, 30f)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            itemHeight
        )

        // Total height of the floor list in dp
        var offset = 0
        // i counts the rows added, while i2 walks the floor data from last to first, so the last
        // floor in the data is shown at the top.
        var i = 0
        var textView: TextView?
        val layoutInflater = LayoutInflater.from(activity)
        if (worldBuildingFloors != null && worldBuildingFloors.data != null) {
            var i2 = worldBuildingFloors.data.size - 1
            while (i2 >= 0) {
                val buildingFloor = worldBuildingFloors.data[i2]
                textView = layoutInflater
                    .inflate(R.layout.item_floor_selection, null, false) as TextView

                textView.setLines(1)
                textView.tag = "textView"
                val s2 = buildingFloor.number
                textView.text =
                    if (s2 == "-1") "B1" else if (s2 == "-2") "B2" else "${s2}F"

                textView.setOnClickListener(
                    NaviClickListener2(
                        buildingFloor, activity,
                        bdgUID
                    )
                )

                // offset adds up dp, not pixels; 5 floors give 150 dp, which is converted to
                // pixels only when stored as the tag.
                offset += 30

                // The first row gets the top background and the row at the last position gets the
                // bottom one. With a single floor only the top background is used, because i == 0
                // is checked first.
                if (i == 0) {
                    textView.background =
                        ContextCompat.getDrawable(activity.baseContext, R.drawable.selector_top_floor)
                } else if (i == worldBuildingFloors.data.size - 1) {
                    textView.background = ContextCompat.getDrawable(
                        activity.baseContext,
                        R.drawable.selector_bottom_floor
                    )
                } else {
                    textView.background = ContextCompat.getDrawable(
                        activity.baseContext,
                        R.drawable.selector_middle_floor
                    )
                }
                activity.floorListLayout?.addView(textView, layoutParams)
                activity.floorListLayout?.requestLayout()
                i++
                i2--

            }
        }

        (activity.floorListLayout?.layoutParams)?.height = 0

        // The list is set to zero height, and its full height in pixels, such as 150 dp converted,
        // is kept in the tag.
        activity.floorListLayout?.tag = DeviceTools.getInstance().dpToPxInt(activity.baseContext, offset.toFloat())
        activity.floorButton?.setOnClickListener(ARNavButtonListener(activity, 0))
        // The engine and its progress listener are created only the first time, so a later load
        // keeps the existing engine.
        if (activity.textToSpeech == null) {
            activity.textToSpeech = TextToSpeech(
                activity.applicationContext,
                TtsInitListener(activity)
            )
            activity.textToSpeech?.setOnUtteranceProgressListener(SpeechProgressListener(activity, 0)
            )
        }
        activity.soundSwitch?.setOnCheckedChangeListener(activity.soundSwitchListener)
        activity.backButton?.setOnClickListener(activity.buttonClickListener)
        activity.mapToggleButton?.setOnClickListener(activity.buttonClickListener)
        activity.arToggleButton?.setOnClickListener(activity.buttonClickListener)
        activity.destinationText?.text = activity.destinationPoi?.name
        val mapFragment = activity.supportFragmentManager.findFragmentById(R.id.map_3d) as SupportMapFragment?
        if (activity.googleMap == null && mapFragment != null) {
            // When no map exists yet it is requested asynchronously; otherwise the floor button
            // shows the current floor right away.
            mapFragment.getMapAsync(activity.mapReadyCallback)
        } else {
            val floorKey = MuseumDataManager.getInstance().getCurrentFloor().floorNumber
            activity.floorButton?.setBackgroundResource(R.drawable.mix_icon_navis_on)
            // Same floor labels as the list: -1 is B1, -2 is B2, and other values get an F suffix.
            activity.floorButton?.text = if (floorKey == "-1") "B1" else if (floorKey == "-2") "B2" else
                "${floorKey}F"
        }

        // The misc thread runs at minimum priority and is started only when no misc handler
        // exists.
        if (activity.miscHandler == null) {
            activity.miscHandlerThread = HandlerThread("mMISCHandlerThread")
            activity.miscHandlerThread!!.priority = Thread.MIN_PRIORITY
            activity.miscHandlerThread!!.start()
            activity.miscHandler = Handler(activity.miscHandlerThread!!.looper)
        }
        // A heading thread that has died is replaced with a new one, since a finished Java thread
        // cannot be started again.
        if (activity.headingHandlerThread == null) {
            activity.headingHandlerThread = HandlerThread("mHeadingHandlerThread")
            activity.headingHandlerThread?.start()
        } else {
            if (!activity.headingHandlerThread!!.isAlive) {
                activity.headingHandlerThread = HandlerThread("mHeadingHandlerThread")
                activity.headingHandlerThread?.start()
            }
        }

        // The handler is made again when it is missing or the heading thread was replaced.
        if (activity.headingHandler == null ||
            activity.headingHandler!!.looper != activity.headingHandlerThread!!.looper) {
            activity.headingHandler = Handler(activity.headingHandlerThread!!.looper)
        }

        // The tick is posted only when the heading thread is alive and the handler is bound to
        // that thread's looper.
        if (activity.headingHandlerThread != null && activity.headingHandlerThread!!.isAlive &&
            activity.headingHandler!!.looper == activity.headingHandlerThread!!.looper) {
            activity.headingHandler?.post(NaviTickTask(activity, 1))
        }

        // "sensor" is the string value of Context.SENSOR_SERVICE.
        val sensorManager = activity.getSystemService("sensor") as SensorManager
        activity.sensorManager = sensorManager
        val mRotSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        // Passing headingHandler delivers rotation-vector events on the heading thread rather than
        // on the main thread.
        activity.sensorManager?.registerListener(
            activity.headingSensorListener,
            mRotSensor,
            1,
            activity.headingHandler
        )

        // Runs action 2 on the UI thread once the handlers, sensor and listeners are in place.
        activity.runOnUiThread(ActivityActionTask(activity, 2))
    }

    override fun worldLoadFailed(i: Int, s: String, s1: String) {

    }
}
