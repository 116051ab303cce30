/*
 * Shows the captured selfie for review inside PuzzleSelfieActivity's container. onCreateView
 * checks each required view and packs them into the binding, and onViewCreated fills the images
 * and installs PuzzleSelfieEditClickListener modes 0 and 1 on two of the binding's cards. The
 * ViewModel belongs to the activity, so the label and picture set on that screen are the ones
 * shown here. When the permission result for request code 10 is a grant, the click on the mode 1
 * card is replayed.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.datepicker.d_2
import com.dallavel.nmns.R

class PuzzleSelfieEditFragment : Fragment() {
    /**
     * Set in onCreateView and never cleared here. The later uses with !! depend on the view having
     * been created first.
     */
    var binding: d_2? = null

    /**
     * Created lazily from the activity's store, so this is the activity's instance rather than a
     * new one for this fragment.
     */
    private val viewModel: PuzzleSelfieViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PuzzleSelfieViewModel::class.java)
    }

    /**
     * Passes the tutorial title, the positive-button constant, the OK label and a
     * PuzzleDialogListener in mode 0 to the helper, along with two nulls.
     */
    fun showPermissionDialog() {
        com.google.gson.internal.d_2.f()
        com.google.gson.internal.d_2.j(
            context,
            getString(R.string.activity_network_tutorial_title),
            "",
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.ok),
            PuzzleDialogListener(this, 0),
            null,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resolve every required view of the layout, failing on the first one that is missing
        val view = inflater.inflate(R.layout.fragment_puzzle_selfie_edit, container, false)
        val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_pic)
            ?: throw missingView(view, R.id.cl_pic)
        // Only its presence is checked; this card is not passed into the binding.
        ViewBindings.findChildViewById<CardView>(view, R.id.cv_pic)
            ?: throw missingView(view, R.id.cv_pic)
        val firstCardView = ViewBindings.findChildViewById<CardView>(view, R.id.cv_retake)
            ?: throw missingView(view, R.id.cv_retake)
        val secondCardView = ViewBindings.findChildViewById<CardView>(view, R.id.cv_save)
            ?: throw missingView(view, R.id.cv_save)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.hint_action_bar)
            ?: throw missingView(view, R.id.hint_action_bar)
        com.bumptech.glide.load.engine.d_2.b(toolbarView)
        val labelImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_frame)
            ?: throw missingView(view, R.id.iv_frame)
        val pictureImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_pic)
            ?: throw missingView(view, R.id.iv_pic)
        val thirdImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_retake)
            ?: throw missingView(view, R.id.iv_retake)
        val fourthImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_save)
            ?: throw missingView(view, R.id.iv_save)
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_retake)
            ?: throw missingView(view, R.id.tv_retake)
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_save)
            ?: throw missingView(view, R.id.tv_save)
        // The fragment layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = d_2(
            root, layout, firstCardView, secondCardView,
            labelImageView, pictureImageView, thirdImageView, fourthImageView, 1
        )

        return root
    }

    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored after the super call.
        if (requestCode == 10) {
            // A cancelled request leaves the arrays empty, which becomes null here and falls into
            // the denied branch.
            val result: Int? = if (grantResults.isNotEmpty()) grantResults[0] else null
            // If request is cancelled, the result arrays are empty.
            if (result != null && result == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Permission request granted", Toast.LENGTH_LONG).show()
                (binding!!.e as CardView).performClick()
            } else {
                Toast.makeText(context, "Permission request denied", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        var context = requireContext()
        // Loads the activity's label center-cropped, shows the ViewModel's picture, and then
        // connects the two cards. The card with mode 1 is the one whose click is replayed after a
        // granted permission.
        com.bumptech.glide.Glide.with(context)
            .load(viewModel.label)
            .centerCrop()
            .into(binding!!.f as ImageView)
        (binding!!.g as ImageView).setImageBitmap(viewModel.picture)

        (binding!!.d as CardView).setOnClickListener(PuzzleSelfieEditClickListener(this, 0))
        (binding!!.e as CardView).setOnClickListener(PuzzleSelfieEditClickListener(this, 1))
    }
}
