/*
 * Turns sensor readings into either a compass heading or a shake trigger. In the two heading
 * modes, rotation vector events pass through the target activity's rotation matrix to give a 0–360
 * degree heading that includes the activity's offset. That heading is stored as the museum data
 * manager's default offset and applied as the bearing of the current location. In shake mode the
 * acceleration is measured in g, and the target's c() is called when it passes the threshold, with
 * all work guarded by the crash shield handler.
 */
package com.dallavel.nmns

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager.getOrientation
import android.hardware.SensorManager.getRotationMatrixFromVector
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.interop.f_2
import com.dallavel.nmns.located_navi.ARNavActivity3
import com.dallavel.nmns.manager.MuseumDataManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

// Mode 0 and 1 track the device heading; any other mode detects shakes.
class OrientationSensorListener private constructor(val mode: Int, var target: Any?) : SensorEventListener {

    /**
     * The no-argument form starts in shake mode with no target; until target is assigned, events
     * are ignored.
     */
    constructor() : this(2, null)

    /**
     * The activity becomes the target and is cast according to mode, so mode 0 needs a
     * MainTabActivity and mode 1 an ARNavActivity3, or a ClassCastException is thrown.
     */
    constructor(activity: AppCompatActivity, mode: Int) : this(mode, activity)

    override fun onSensorChanged(event: SensorEvent) {
        when (mode) {
            0 -> {
                val sensor = event.sensor
                if (sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                    val activity = target as MainTabActivity
                    // The matrix is filled in place in the activity's own array and read back by
                    // getOrientation, which gives azimuth at index 0 and roll at index 2, in
                    // radians.
                    getRotationMatrixFromVector(activity.getRotationMatrix(), event.values)
                    val test1: FloatArray = FloatArray(4)
                    val test2: FloatArray = FloatArray(3)
                    getOrientation(activity.getRotationMatrix(), test2)
                    getOrientation(activity.getRotationMatrix(), test1)
                    // Azimuth is shifted into 0–360, roll is subtracted, and the result is wrapped
                    // again, truncated to whole degrees and offset; for example, azimuth −30° and
                    // roll 20° give 330 − 20 = 310, and an offset of 60 gives 370.
                    activity.setHeading(((((Math.toDegrees(test1[0].toDouble()) + 360) % 360 - Math.toDegrees(test1[2].toDouble()) + 360) % 360).toInt() + activity.getHeadingOffset()).toFloat())
                    // Wrapping again brings the sum back into range, so 370 becomes 10; negative
                    // offsets down to −360 are handled the same way.
                    activity.setHeading((activity.getHeading() + 360) % 360.toFloat()
                    )
                    MuseumDataManager.getInstance().setDefaultOffset(activity.getHeading())
                    val lastLocation = activity.getLastLocation()
                    // The bearing is set only when a last location exists.
                    lastLocation?.setBearing(activity.getHeading())
                }
            }
            1 -> {
                if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                    val act = target as ARNavActivity3
                    getRotationMatrixFromVector(act.rotationMatrix, event.values)
                    val test1: FloatArray = FloatArray(4)
                    val test2: FloatArray = FloatArray(3)
                    getOrientation(act.rotationMatrix, test2)
                    getOrientation(act.rotationMatrix, test1)
                    // Same formula as mode 0, but the heading is kept locally instead of being
                    // stored on the activity.
                    val headingLocal = (((Math.toDegrees(test1[0].toDouble()) + 360) % 360 - Math.toDegrees(test1[2].toDouble()) + 360) % 360).toInt()
                    val arnavHeading = ((headingLocal + act.getHeadingOffset()).toFloat() + 360) % 360
                    MuseumDataManager.getInstance().setDefaultOffset(arnavHeading)
                    if (act.currentLocation != null) act.currentLocation?.setBearing(arnavHeading)
                }
            }
            else -> {
                if (CrashShieldHandler.isObjectCrashing(this)) {
                } else {
                    try {
                        // A null target means no shake handler is attached, and the event is
                        // dropped.
                        val shaker = target as f_2?
                        if (shaker != null) {
                            // Dividing by standard gravity expresses each axis in g, so the square
                            // root of the squared sum is the total acceleration; for example, 9.8,
                            // 9.8 and 19.6 m/s² give about 2.45 g, which is above the 2.3
                            // threshold.
                            val gX = event.values[0] / 9.80665f
                            val gY = event.values[1] / 9.80665f
                            val gZ = event.values[2] / 9.80665f
                            val gForce: Double = gX.toDouble() * gX + gY.toDouble() * gY + gZ.toDouble() * gZ
                            // Change the threshold if it's too sensitive
                            if (Math.sqrt(gForce) > 2.3) {
                                shaker.c()
                            }
                        }
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this)
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        when (mode) {
            // Accuracy changes are ignored in the heading modes; in shake mode the guarded block
            // does no work.
            0, 1 -> {}
            else -> {
                if (CrashShieldHandler.isObjectCrashing(this)) {
                } else {
                    try {
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(throwable, this)
                    }
                }
            }
        }
    }

    private fun handleSensor(sensor: Sensor, accuracy: Int) {
    }

}
