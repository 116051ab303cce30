/*
 * Warns the user with a long toast whenever the AR view reports compass accuracy below medium.
 */
package app.evvivo.ar;

import android.hardware.SensorManager;
import android.widget.Toast;

import com.dallavel.nmns.R;
import com.dallavel.nmns.evvivo_ar.SimpleGeoArActivity;
import com.evvivo.architect.ArchitectView;

public final class CompassAccuracyListener implements ArchitectView.SensorAccuracyChangeListener {
    public final SimpleGeoArActivity activity;

    public CompassAccuracyListener(SimpleGeoArActivity activity) {
        this.activity = activity;
    }

    /**
     * Only UNRELIABLE and LOW reports show the toast, and each such report shows another one, so
     * repeated low readings queue several messages.
     */
    public void onCompassAccuracyChanged(int accuracy) {
        /* UNRELIABLE = 0, LOW = 1, MEDIUM = 2, HIGH = 3 */
        if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
            Toast.makeText(activity, R.string.compass_accuracy_low, Toast.LENGTH_LONG).show();
        }
    }
}
