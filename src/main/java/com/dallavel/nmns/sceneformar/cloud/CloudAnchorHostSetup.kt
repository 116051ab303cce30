/*
 * Hosts the anchor held under the cursor as an ARCore cloud anchor; on success it stores the
 * anchor's id and time in Firebase and puts a model on it. invoke must run first: it gives the
 * fragment a database handle and a cursor holder, shows the host button and wires it to
 * onHostButtonClick. A click locks the button, sends the hosting request, and files a callback in
 * the fragment's pendingCallbacks under the anchor the request returns. It then takes the scene
 * update listener off and hides the cursor. The callback undoes that lock and puts the listener
 * back, whatever the outcome.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.view.View
import android.widget.Toast
import com.google.ar.core.Anchor
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

internal class CloudAnchorHostSetup(
    private val cloudAnchorSettingFragment: CloudAnchorSettingFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is not used. database and anchorHolder are set here, and onHostButtonClick reads
     * both.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        with(cloudAnchorSettingFragment){
            // firebase와 통신을 위한 객체
            database = FirebaseManager()
            // AnchorNode를 위한 객체
            anchorHolder = CursorNode(WeakReference(this.activity), arFragment.arSceneView)

            // HOST 버튼 클릭 가능으로 설정
            binding!!.eHost.visibility = View.VISIBLE
            binding!!.eHost.setOnClickListener{
                onHostButtonClick(cloudAnchorSettingFragment, it)
            }
        }
    }

    fun onHostButtonClick(cloudAnchorSettingFragment: CloudAnchorSettingFragment, buttonRoot : View) {
        with(cloudAnchorSettingFragment){
            // The button stays unclickable while a hosting request is pending, so no second
            // request can start; the callback turns it back on.
            binding!!.eHost.isClickable = false
            binding!!.gLoading.visibility = View.VISIBLE

            // session 변수 - arFragment에서 가져와야 한다.
            val session = arFragment.arSceneView.session
            if (session != null) {
                // Sending the request and filing its callback happen while holding the
                // pendingCallbacks lock, so other code that locks the same object never sees the
                // returned anchor without its callback.
                synchronized(pendingCallbacks) {
                    // The second argument is the time to live in days, so the hosted anchor lasts
                    // 365 days.
                    val pendingCloudAnchor = session.hostCloudAnchorWithTtl(anchorHolder?.anchor, 365)
                    pendingCallbacks.pendingAnchors[pendingCloudAnchor] = CloudAnchorCallback{ anchor->
                        // SUCCESS가 되면 result 들어있음
                        val state = anchor.cloudAnchorState
                        if (state == Anchor.CloudAnchorState.SUCCESS){
                            val cloudId = anchor.cloudAnchorId
                            val dbAnchor = CloudAnchor(cloudId, System.currentTimeMillis())

                            // The Firebase child depends on the model type: "momo" uses
                            // "oviraptor", "omni" uses "omniguider", and any other value, null
                            // included, uses "undersea". setValue replaces that child, so each
                            // child holds only its latest hosted anchor.
                            val nameFor = when(anchorHolder?.modelType){
                                "momo" -> "oviraptor"
                                "omni" -> "omniguider"
                                else -> "undersea"
                            }
                            database?.rootReference?.child(nameFor)?.apply {
                                setValue(dbAnchor)
                            }

                            val anchorNode = AnchorNode(anchor)
                            anchorNode.parent = arFragment.arSceneView.scene

                            // renderable
                            val newPuppyNode = Node()
                            newPuppyNode.parent = anchorNode
                            // The renderable is chosen with the same three-way split on modelType
                            // as the Firebase child name.
                            when(anchorHolder?.modelType){
                                "momo" ->{
                                    newPuppyNode.renderable = anchorHolder?.momoRenderable
                                }
                                "omni" ->{
                                    newPuppyNode.renderable = anchorHolder?.omniViewRenderable
                                }
                                else -> {
                                    newPuppyNode.renderable = anchorHolder?.bubyRenderable
                                }
                            }
                            // The model is 40% of its size, sits 0.5 m below the anchor, and is
                            // turned half a turn about the vertical axis.
                            newPuppyNode.localScale = Vector3(0.4f, 0.4f, 0.4f)
                            newPuppyNode.localPosition = Vector3(0f, -0.5f, 0f)
                            newPuppyNode.localRotation =
                                Quaternion.axisAngle(Vector3(0f, 1f, 0f), -180f)

                            Toast.makeText(activity, "Cloud Anchor Hosted.", Toast.LENGTH_SHORT).show()
                        } else{
                            Toast.makeText(activity, "Cloud Anchor Hosted, but could not get a short code from Firebase.", Toast.LENGTH_SHORT).show()
                        }
                        // This runs on success and on failure, so the button and the loading view
                        // always return to their idle state.
                        binding!!.eHost.isClickable = true
                        binding!!.gLoading.visibility = View.GONE
                        // This puts back the listener that was removed right after the request was
                        // sent.
                        arFragment.arSceneView?.scene?.addOnUpdateListener(sceneUpdateListener)
                    }
                }
            }
            // This runs straight after the request is sent, not when its result arrives, so the
            // cursor stops following the scene while hosting is pending.
            arFragment.arSceneView?.scene?.removeOnUpdateListener(sceneUpdateListener)
            // The cursor is taken out of its parent and disabled.
            anchorHolder?.let { holder ->
                val cursor = holder.cursorNode
                if (cursor != null) {
                    // Removing cursorNode from scene
                    cursor.parent?.removeChild(holder.cursorNode)
                }
                holder.cursorNode?.isEnabled = false
            }
        }
    }
}
