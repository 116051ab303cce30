/*
 * Receives JSON messages from the AR view's JavaScript side and acts on the activity according to
 * their action field. askReNav offers a route to another exhibit. modelAniEnd advances or ends
 * guidance and reports the resulting model state.
 */
package com.dallavel.nmns.located_navi

import com.google.gson.Gson
import com.dallavel.nmns.R
import com.dallavel.nmns.located_navi.viewmodel.ModelState
import com.evvivo.architect.ArchitectJavaScriptInterfaceListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Evvivo JS 브리지에서 받은 JSON 액션 처리.
 */
class JsBridgeListener(val activity: ARNavActivity3) : ArchitectJavaScriptInterfaceListener {
    override fun onJSONObjectReceived(jo: JSONObject) {
        Gson().toJson(jo)
        // A missing action, title or id makes getString throw JSONException, which is caught, so
        // the message is dropped without any effect.
        try {
            val action = jo.getString("action")
            if (action == "askReNav") {
                val name = jo.getString("title")
                val id = jo.getString("id")
                // No prompt appears when id is already the current destination. Otherwise the
                // prompt gets a listener of type 2, which requests a route to id when triggered.
                if (id != activity.destinationId)
                    com.google.gson.internal.d_2.f().o(
                        activity,
                        null,
                        activity.getString(R.string.modelname, name),
                        ActionClickListener(activity,id, 2)
                    )
            } else if(action == "modelAniEnd"){
                if(activity.routeGuider == null){
                    activity.modelStateListener?.onModelStateChanged(ModelState.END)
                }else{
                    if(activity.isArrived){
                        activity.completeNavigation()
                    }else{
                        //다음 실시간 경로 안내로 넘어감
                        activity.routeGuider?.moveNext(activity.architectView)
                    }
                    // 다음 경로가 없으면 END로 설정
                    if(activity.routeGuider != null && activity.routeGuider!!.finished){
                        activity.modelStateListener?.onModelStateChanged(ModelState.END)
                    }else{
                        activity.modelStateListener?.onModelStateChanged(ModelState.WAITING)
                    }
                }

            }
        } catch (e: JSONException) {

        }
    }
}
