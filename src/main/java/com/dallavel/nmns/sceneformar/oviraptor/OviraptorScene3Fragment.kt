/*
 * Builds the third oviraptor scene's screen by inflating a layout by resource id and resolving
 * each required child with ViewBindings.findChildViewById, throwing as soon as one is missing. The
 * found views, plus a binding built for an included sub-layout, go into an f_2 instance kept in
 * _binding. onViewCreated then takes the activity-scoped SceneViewModel, attaches
 * Scene3ClickListener with codes 0 to 2 to three binding fields, and reacts to one scene state by
 * changing texts and visibilities. Every binding field is read through an explicit cast, so each
 * field must hold the cast type.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import bindings.IncludedLayoutBinding
import com.dallavel.nmns.R
import me.grantland.widget.AutofitTextView
import org.altbeacon.beacon.service.f_2

class OviraptorScene3Fragment: Fragment() {
    var _binding: f_2? = null
    /**
     * Throws NullPointerException if it is read before onCreateView has assigned _binding.
     */
    val binding: f_2 get() = _binding!!
    var selectedPosition: Int = 0
    var isActive: Boolean = false
    var viewModel: SceneViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reports a required view that is absent from the inflated layout
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The inflated root is cast to ConstraintLayout below, so the layout's top element must be
        // one. attachToRoot is false because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(2131493041, container, false)
        // Every lookup must succeed. A null result goes to missingView, which throws with the
        // resource name, so a layout mismatch fails here during inflation rather than at first
        // use.
        val buttonSaveHeadOstrich = ViewBindings.findChildViewById<AppCompatButton>(view, 2131296457)
            ?: missingView(view, 2131296457)
        val buttonShowOstrichExtractFragment = ViewBindings.findChildViewById<AppCompatButton>(view, 2131296481)
            ?: missingView(view, 2131296481)
        val rootLayout = view as ConstraintLayout
        val overlayImageView = ViewBindings.findChildViewById<ImageView>(view, 2131297220)
            ?: missingView(view, 2131297220)
        val secondImageView = ViewBindings.findChildViewById<ImageView>(view, 2131297221)
            ?: missingView(view, 2131297221)
        val thirdImageView = ViewBindings.findChildViewById<ImageView>(view, 2131297242)
            ?: missingView(view, 2131297242)
        val contentConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131297320)
            ?: missingView(view, 2131297320)
        val extractHeadOstrichConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131297322)
            ?: missingView(view, 2131297322)
        // The lookups that follow search only inside this included subtree, not the whole layout.
        val includedRoot = ViewBindings.findChildViewById<View>(view, 2131297324)
            ?: missingView(view, 2131297324)
        val iconImageView = ViewBindings.findChildViewById<ImageView>(includedRoot, 2131297227)
            ?: missingView(includedRoot, 2131297227)
        val startImageView = ViewBindings.findChildViewById<ImageView>(includedRoot, 2131297276)
            ?: missingView(includedRoot, 2131297276)
        val endImageView = ViewBindings.findChildViewById<ImageView>(includedRoot, 2131297277)
            ?: missingView(includedRoot, 2131297277)
        val dividerView = ViewBindings.findChildViewById<View>(includedRoot, 2131297421)
            ?: missingView(includedRoot, 2131297421)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(includedRoot, 2131297760)
            ?: missingView(includedRoot, 2131297760)
        val progressTextView = ViewBindings.findChildViewById<TextView>(includedRoot, 2131298282)
            ?: missingView(includedRoot, 2131298282)
        // The found view is not stored, but the layout must still contain it or inflation fails.
        ViewBindings.findChildViewById<TextView>(includedRoot, 2131298289)
            ?: missingView(includedRoot, 2131298289)
        // includedRoot must be a ConstraintLayout, or this cast throws ClassCastException.
        val includedLayout = IncludedLayoutBinding(
            includedRoot as ConstraintLayout,
            iconImageView, startImageView, endImageView, dividerView, progressBar, progressTextView,
            10
        )
        // This AutofitTextView is also only checked for presence. Nothing keeps a reference to it.
        ViewBindings.findChildViewById<AutofitTextView>(view, 2131298237)
            ?: missingView(view, 2131298237)
        val objectiveTextView = ViewBindings.findChildViewById<TextView>(view, 2131298241)
            ?: missingView(view, 2131298241)
        // rootLayout is passed twice, as the first argument and again among the child views.
        _binding = f_2(
            rootLayout,
            buttonSaveHeadOstrich, buttonShowOstrichExtractFragment, rootLayout, overlayImageView, secondImageView,
            thirdImageView, contentConstraintLayout, extractHeadOstrichConstraintLayout, includedLayout,
            objectiveTextView, 2
        )
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity, viewModel stays null and the observe call below is skipped.
        activity?.let {
            viewModel = ViewModelProvider(it).get(SceneViewModel::class.java)
        }

        (binding.c as AppCompatButton).setOnClickListener(Scene3ClickListener(this,0))
        (binding.d as AppCompatButton).setOnClickListener(Scene3ClickListener(this,1))
        (binding.e as ConstraintLayout).setOnClickListener(Scene3ClickListener(this,2))

        // Only the end of the baby's walk (SCENE_3_ANI_END) changes the layout here: the first button
        // comes back with the label that moves on to scene 4. Every other state leaves the views as they are.
        viewModel?.sceneLiveData?.observe(viewLifecycleOwner, Observer { sceneState ->
            when (sceneState) {
                // LiveData hands its current value to an observer when it becomes active, so a
                // view recreated after this state is reached redraws in its finished form.
                SceneState.SCENE_3_ANI_END -> {
                    (binding.l as TextView).text = getString(R.string.objective_extract_oviraptor_teeth)
                    (binding.c as AppCompatButton).text = getString(R.string.extract_teeth)
                    (binding.j as ConstraintLayout).visibility = View.VISIBLE
                    (binding.c as AppCompatButton).visibility = View.VISIBLE
                    (binding.f as ImageView).visibility = View.GONE
                    (binding.c as AppCompatButton).visibility = View.VISIBLE
                    ((binding.k as IncludedLayoutBinding).b as ConstraintLayout).visibility = View.GONE
                }
                else -> {}
            }
        })
    }
}
