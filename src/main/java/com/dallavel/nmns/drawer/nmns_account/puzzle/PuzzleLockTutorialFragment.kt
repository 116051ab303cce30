/*
 * Inflates the puzzle lock tutorial layout and insists that six children exist, throwing with the
 * first missing id's resource name otherwise. Only the root, cl_close and iv_selfie are kept, in a
 * ContentBinding stored on the fragment. onViewCreated then gives cl_close a ClickDispatcher built
 * with this fragment. That step reads the stored binding with a non-null assertion, so it relies
 * on onCreateView having already set it.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import com.dallavel.nmns.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import app.dispatch.ClickDispatcher
import app.databinding.ContentBinding

class PuzzleLockTutorialFragment : Fragment() {
    /**
     * Null until onCreateView sets it.
     */
    var binding: ContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_puzzle_lock_tutorial, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.cl_close
        // cl_tutorial, the header, tv_close and tv_selfie are looked up but not stored, yet a
        // missing one still stops inflation with an exception.
        val binding = run bind@{
            val content = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
            id = R.id.cl_tutorial
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
            id = R.id.hint_action_bar
            val headerView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            d_2.b(headerView)
            id = R.id.iv_selfie
            val image = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = R.id.tv_close
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tv_selfie
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            // cl_close goes in as content and iv_selfie as image.
            ContentBinding(view as ConstraintLayout, content, image, 1)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // The local binding shadows this field, so it has to be copied in explicitly.
        this.binding = binding
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if onCreateView has not stored a binding.
        this.binding!!.content.setOnClickListener(ClickDispatcher(this, 12))
    }
}
