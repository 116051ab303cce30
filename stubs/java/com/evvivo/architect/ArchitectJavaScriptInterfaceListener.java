/* Stand-in for the commercial AR SDK under com.evvivo (not on Maven): called members only. It renders nothing and runs no JavaScript. */
package com.evvivo.architect;

import org.json.JSONObject;

public interface ArchitectJavaScriptInterfaceListener {
    void onJSONObjectReceived(JSONObject jsonObject);
}
