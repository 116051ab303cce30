/*
 * Fills one grid row with a frame image once a result arrives, acting as the function that
 * receives that result. The constructor tags the row's card with this binder, and each invocation
 * checks that tag before touching the row. On a successful non-empty result it loads the first
 * frame's image, centre-cropped, and makes the card open PuzzleSelfieActivity with that image.
 * Every invocation, whatever its result, ends by removing the activity's observers from the frame
 * LiveData.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dallavel.nmns.network.retrofit.beans.PuzzleFrame
import result.SuccessResult

class PuzzleFrameRowBinder(
    private val liveFrame: MutableLiveData<Any?>,
    private val activity: PuzzleListActivity,
    private val holder: PuzzleViewHolder
) : (Any?) -> Unit {

    /**
     * The tag records which binder last claimed this holder, so a later binder for a recycled
     * holder replaces it.
     */
    init {
        (holder.binding.card as ConstraintLayout).tag = this
    }

    override fun invoke(resourceF: Any?) {
        // Loading, error, empty or other values skip the row update and only reach the observer
        // removal below.
        if (resourceF is SuccessResult && (resourceF.data as Collection<*>).isNotEmpty()) {
            // Only the first frame in the list is shown.
            val frameItem = (resourceF.data as List<*>).get(0) as PuzzleFrame
            val puzzleSelfieUrl = frameItem.pzf_image
            // An identity check against the tag makes a late result for a holder that has since
            // been rebound leave the row alone.
            if (puzzleSelfieUrl != null && (holder.binding.card as ConstraintLayout).tag === this) {
                (Glide.with(activity)
                    .load(puzzleSelfieUrl)
                    .centerCrop() as RequestBuilder<*>)
                    .into(holder.binding.image)
                (holder.binding.card as ConstraintLayout)
                    .setOnClickListener {
                        val puzzleLockIntent: Intent =
                            Intent(activity, PuzzleSelfieActivity::class.java)
                        puzzleLockIntent.putExtra("key_pzf_image", puzzleSelfieUrl)
                        activity.startActivity(puzzleLockIntent)
                    }
            }

        }
        // removeObservers drops every observer this activity registered on liveFrame, so the first
        // value delivered ends the binding, even a loading or error one.
        liveFrame.removeObservers(activity)
    }
}
