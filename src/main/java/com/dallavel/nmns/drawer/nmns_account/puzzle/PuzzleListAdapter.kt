/*
 * Binds a fixed list of Puzzle records into rows inflated from the control_panel layout. A puzzle
 * without a creation timestamp gets a reduced row with a back button and a size-1 click handler. A
 * puzzle with a timestamp starts a frame fetch through the activity's view model and fills a
 * formatted date and an image. The fetch result arrives on a LiveData created for that bind and is
 * handed to a row binder together with the holder.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.Puzzle
import com.dallavel.nmns.network.retrofit.beans.PuzzleFrameParams

import app.databinding.ControlPanelBinding

import app.dispatch.ClickDispatcher

import util.DateFormats

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PuzzleListAdapter(
    val activity: PuzzleListActivity,
    context: Context,
    private val puzzles: List<Puzzle>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return puzzles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.control_panel, parent, false)
        return PuzzleViewHolder(this, ControlPanelBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PuzzleViewHolder).run {
            val puzzle = puzzles[position]

            binding.run {
                // A null, empty or whitespace-only timestamp all choose this reduced layout.
                if (puzzle.pzl_create_timestamp.isNullOrBlank()) {
                    // Row views are reused, so each branch explicitly sets every visibility and
                    // text the other branch changes.
                    iconOne.visibility = View.GONE
                    iconTwo.visibility = View.GONE
                    statusText.text = puzzle.pz_name
                    backButton.visibility = View.VISIBLE
                    actionDivider.visibility = View.GONE
                    labelOne.text = ""
                    labelTwo.text = activity.getString(R.string.button_size_1)
                    size1Button.setOnClickListener(ClickDispatcher(holder, 11))
                    card.setOnClickListener(null)
                    // A frame request still pending for the puzzle this row showed before is
                    // no longer applied to it.
                    card.tag = null
                } else {
                    // Request the puzzle frame and observe the result for this item
                    puzzle.pz_id?.let { pzId ->
                        val data = MutableLiveData<Any?>()
                        // Each bind creates a new LiveData and observes it with the activity as
                        // lifecycle owner, so its observer stays registered until the activity is
                        // destroyed, not until the row is recycled. A null pz_id skips the fetch,
                        // but the rest of the row is still filled.
                        data.observe(
                            activity,
                            FunctionObserver(
                                0,
                                PuzzleFrameRowBinder(data, activity, holder)
                            )
                        )
                        activity.viewModel.fetchPuzzleFrame(PuzzleFrameParams(pzId.toInt()), data)
                    }
                    iconOne.visibility = View.VISIBLE
                    iconTwo.visibility = View.VISIBLE
                    statusText.text = puzzle.pz_name
                    backButton.visibility = View.GONE
                    try {
                        puzzle.pzl_create_timestamp?.let { timestamp ->
                            val outputFormat =
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            // The stored timestamp is parsed with the shared timestamp format and
                            // printed again as year-month-day only, so the time of day is dropped.
                            val date = DateFormats.timestampFormat().parse(timestamp) as Date
                            labelOne.text = outputFormat.format(date)
                        }
                    } catch (_: Exception) {
                        // Any parse failure, including a null result failing the Date cast, blanks
                        // the label so no text from a previously bound puzzle is left behind.
                        labelOne.text = ""
                    }
                    actionDivider.visibility = View.VISIBLE
                    labelTwo.text = activity.getString(R.string.button_size_2)
                    // Glide ties the load to the activity's lifecycle, and a new into() on the
                    // same ImageView replaces that view's earlier request, so a recycled row does
                    // not show an old image.
                    Glide.with(activity).load(puzzle.pz_image).centerCrop().into(iconTwo)
                }
            }

        }
    }
}
