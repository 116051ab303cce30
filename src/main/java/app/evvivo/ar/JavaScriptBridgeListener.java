/*
 * Receives JSON messages from the AR scene and hands their action, and for two owners the optional
 * targetId, to a task run on the UI thread. listenerId fixes what owner must be: 0 an
 * ArGuiderFragment, 1 a SimpleArActivity, any other value a SimpleArFragment. A mismatched owner
 * throws ClassCastException on the first message. A message without an action throws
 * JSONException, which is caught, so that message is dropped without effect.
 */
package app.evvivo.ar;

import com.dallavel.nmns.multi_navi.DeferredTask;
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;
import com.dallavel.nmns.evvivo_ar.SimpleArActivity;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;
import com.evvivo.architect.ArchitectJavaScriptInterfaceListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class JavaScriptBridgeListener implements ArchitectJavaScriptInterfaceListener {
    public final int listenerId;
    public final Object owner;

    public JavaScriptBridgeListener(Object obj, int i) {
        this.listenerId = i;
        this.owner = obj;
    }

    @Override
    public final void onJSONObjectReceived(JSONObject jSONObject) {
        switch (this.listenerId) {
            case 0:
                ArGuiderFragment arGuiderFragment = (ArGuiderFragment) this.owner;
                try {
                    final String string = jSONObject.getString("action");
                    // targetId is optional; when it is absent, the task receives null.
                    final String string2 = jSONObject.has("targetId") ? jSONObject.getString("targetId") : null;
                    // A fragment detached from its activity has nothing to post to, so the message
                    // is dropped.
                    if (arGuiderFragment.getActivity() != null) {
                        arGuiderFragment.getActivity().runOnUiThread(new DeferredTask(this, 20, string, string2));
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    return;
                }
            case 1:
                try {
                    // This owner is an activity, so the task is posted on it directly and targetId
                    // is not read.
                    final String string3 = jSONObject.getString("action");
                    ((SimpleArActivity) this.owner).runOnUiThread(new tasks.ArActionTask(5, this, string3));
                    return;
                } catch (JSONException e2) {
                    return;
                }
            default:
                SimpleArFragment simpleArFragment = (SimpleArFragment) this.owner;
                try {
                    final String string4 = jSONObject.getString("action");
                    final String string5 = jSONObject.has("targetId") ? jSONObject.getString("targetId") : null;
                    if (simpleArFragment.getActivity() != null) {
                        simpleArFragment.getActivity().runOnUiThread(new DeferredTask(this, 21, string4, string5));
                        return;
                    }
                    return;
                } catch (JSONException e3) {
                    return;
                }
        }
    }
}
