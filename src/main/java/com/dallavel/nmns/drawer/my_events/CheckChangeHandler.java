/*
 * Handles check changes for several screens with one listener class, picking the branch by `mode`
 * and casting `target` to the host type that branch expects. Mode 0 records a checkbox's state in
 * the notice list and enables the confirm button only while at least one notice is checked. Mode 1
 * switches simulated positioning on or off. Mode 2 starts or stops text-to-speech. Modes 3, 4 and
 * default keep two toggles in opposite states and send script calls to an AR view. A `target`
 * whose type does not match `mode` fails with a ClassCastException on the first change.
 */
package com.dallavel.nmns.drawer.my_events;

import android.speech.tts.TextToSpeech;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dallavel.nmns.located_navi.LocatedNaviFragment;
import com.dallavel.nmns.located_navi.SecMapsFragment;
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;
import com.dallavel.nmns.evvivo_ar.SimpleArActivity;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;

import java.util.HashMap;

public final class CheckChangeHandler implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * Host object for the branch chosen by `mode`: EventListAdapter for 0, LocatedNaviFragment for
     * 1, SecMapsFragment for 2, ArGuiderFragment for 3, SimpleArActivity for 4 and
     * SimpleArFragment for any other value.
     */
    public final Object target;
    /**
     * Any value other than 0 to 4 reaches the default branch, so it must be paired with a
     * SimpleArFragment target.
     */
    public final int mode;

    public CheckChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Object host = target;
        switch (mode) {
            case 0:
                EventListAdapter adapter = (EventListAdapter) host;
                // The button tag must be an Integer index into `notices`;
                // EventListAdapter.onBindViewHolder sets it to the adapter position.
                adapter.fragment.notices.set((Integer) button.getTag(), checked);
                // On uncheck, the loop looks for any entry still true and returns at the first one
                // with the button enabled. For example, [false, true, false] stops at index 1;
                // [false, false, false] ends the loop and disables the button.
                if (!checked) {
                    for (int i = 0; i < adapter.fragment.notices.size(); i++) {
                        if (adapter.fragment.notices.get(i)) {
                            if (!adapter.fragment.optionConfirmButton.isEnabled())
                                adapter.fragment.optionConfirmButton.setEnabled(true);
                            return;
                        }
                    }
                    // Reached only when no notice is checked.
                    adapter.fragment.optionConfirmButton.setEnabled(false);
                } else {
                    // A check means at least one notice is selected, so no scan is needed.
                    if (!adapter.fragment.optionConfirmButton.isEnabled())
                        adapter.fragment.optionConfirmButton.setEnabled(true);
                }
                break;
            case 1:
                LocatedNaviFragment locatedFragment = (LocatedNaviFragment) host;
                if (checked) {
                    locatedFragment.isSimulated = true;
                    // Unchecking only clears `isSimulated`; `userLocation` keeps the dummy value
                    // until other code replaces it.
                    locatedFragment.userLocation = locatedFragment.dummyLocation;
                    Toast.makeText(locatedFragment.getActivity(), "Simulated Position", Toast.LENGTH_LONG).show();
                } else {
                    locatedFragment.isSimulated = false;
                    Toast.makeText(locatedFragment.getActivity(), "Cancel Simulated Position", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                SecMapsFragment mapsFragment = (SecMapsFragment) host;
                // Other buttons sharing this listener are ignored in this mode.
                if (button.getId() == mapsFragment.speakToggle.getId()) {
                    if (checked) {
                        // Speaks only when there is text and speech is not already marked as
                        // running.
                        if (mapsFragment.contentText.getText() != null && !mapsFragment.isSpeaking) {
                            mapsFragment.isSpeaking = false;
                            HashMap<String, String> params = new HashMap<>();
                            // The "utteranceId" entry tags this request so progress callbacks can
                            // identify it. QUEUE_FLUSH drops anything already queued before
                            // speaking.
                            params.put("utteranceId", mapsFragment.utteranceCount + "");
                            mapsFragment.textToSpeech.speak(mapsFragment.contentText.getText().toString(),
                                    TextToSpeech.QUEUE_FLUSH, params);
                        }
                    } else {
                        // Stops the current utterance and discards queued ones.
                        mapsFragment.textToSpeech.stop();
                    }
                }
                break;
            case 3:
                ArGuiderFragment guiderFragment = (ArGuiderFragment) host;
                if (button.getId() == guiderFragment.arrowImage.getId()) {
                    guiderFragment.architectView.callJavascript("World.resetModel();");
                } else if (button.getId() == guiderFragment.toggleOne.getId()) {
                    // The listener is detached before `setChecked` so the programmatic change does
                    // not re-enter this method and flip `toggleOne` back. It is then reattached,
                    // so one user tap leaves the pair opposite and calls modeChange exactly once.
                    guiderFragment.toggleTwo.setOnCheckedChangeListener(null);
                    guiderFragment.toggleTwo.setChecked(!checked);
                    guiderFragment.toggleTwo.setOnCheckedChangeListener(this);
                    guiderFragment.architectView.callJavascript("World.modeChange();");
                } else if (button.getId() == guiderFragment.toggleTwo.getId()) {
                    // Mirror of the branch above, with the roles of the two toggles swapped.
                    guiderFragment.toggleOne.setOnCheckedChangeListener(null);
                    guiderFragment.toggleOne.setChecked(!checked);
                    guiderFragment.toggleOne.setOnCheckedChangeListener(this);
                    guiderFragment.architectView.callJavascript("World.modeChange();");
                }
                break;
            case 4:
                SimpleArActivity activity = (SimpleArActivity) host;
                if (button.getId() == activity.sideIconA.getId()) {
                    activity.architectView.callJavascript("World.resetModel();");
                } else if (button.getId() == activity.toggleButton.getId()) {
                    // Same detach, set and reattach pattern as mode 3, applied to this activity's
                    // toggle pair.
                    activity.secondToggleButton.setOnCheckedChangeListener(null);
                    activity.secondToggleButton.setChecked(!checked);
                    activity.secondToggleButton.setOnCheckedChangeListener(this);
                    activity.architectView.callJavascript("World.modeChange();");
                } else if (button.getId() == activity.secondToggleButton.getId()) {
                    activity.toggleButton.setOnCheckedChangeListener(null);
                    activity.toggleButton.setChecked(!checked);
                    activity.toggleButton.setOnCheckedChangeListener(this);
                    activity.architectView.callJavascript("World.modeChange();");
                }
                break;
            default:
                SimpleArFragment arFragment = (SimpleArFragment) host;
                if (button.getId() == arFragment.captureButton.getId()) {
                    arFragment.architectView.callJavascript("World.resetModel();");
                } else if (button.getId() == arFragment.modeToggle.getId()) {
                    // Same pairing pattern, with `modeToggle` and `guideToggle` kept opposite.
                    arFragment.guideToggle.setOnCheckedChangeListener(null);
                    arFragment.guideToggle.setChecked(!checked);
                    arFragment.guideToggle.setOnCheckedChangeListener(this);
                    arFragment.architectView.callJavascript("World.modeChange();");
                } else if (button.getId() == arFragment.guideToggle.getId()) {
                    arFragment.modeToggle.setOnCheckedChangeListener(null);
                    arFragment.modeToggle.setChecked(!checked);
                    arFragment.modeToggle.setOnCheckedChangeListener(this);
                    arFragment.architectView.callJavascript("World.modeChange();");
                }
                break;
        }
    }
}
