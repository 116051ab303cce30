package com.dallavel.nmns.drawer.nmns_account.puzzle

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
    var binding: ContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Several children are checked only for presence; the binding keeps just the root, the
        // content view and the image.
        val view = inflater.inflate(2131493045, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = 2131296560
        val binding = run bind@{
            val content = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
            id = 2131296593
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
            id = 2131297109
            val headerView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            // The header is bound only so that a malformed header fails here, during view
            // creation.
            d_2.b(headerView)
            id = 2131297272
            val image = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = 2131298219
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = 2131298275
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            // Stored on the fragment so onViewCreated can reach the content view; the non-null
            // assertion there depends on this assignment having run first.
            ContentBinding(view as ConstraintLayout, content, image, 1)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        this.binding = binding
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the content area go through the shared dispatcher with action code 12.
        this.binding!!.content.setOnClickListener(ClickDispatcher(this, 12))
    }
}
