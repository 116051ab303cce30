/*
 * Hosts ExhibitDetailFragment full screen, launched with an "eid" int extra and an optional
 * "title" extra. onCreate inflates the layout by hand, checks for the back button and the fragment
 * container, builds the binding and sets the content. It then places a new fragment in the
 * container, with arguments that mark it as opened from a POI sheet. If no eid is given, the
 * container stays empty. If building or committing the fragment throws, the screen closes through
 * the back dispatcher.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import bindings.ExhibitDetailBinding
import com.google.android.material.button.MaterialButton
import com.dallavel.nmns.R

class ExhibitDetailActivity : AppCompatActivity() {

    lateinit var binding: ExhibitDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_exhibit_detail, null, false)
        // back button
        val backButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.bt_back)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.bt_back))
        // The container is not kept, but looking it up here makes a missing container fail at
        // once, before the fragment transaction refers to it by ID.
        ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.oviraptorFrag4)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.oviraptorFrag4))
        binding = ExhibitDetailBinding(8, rootView as ConstraintLayout, backButton)
        setContentView(rootView)

        // The value -1 means the extra is absent. eid is nullable only because intent is read with
        // a safe call.
        val eid = intent?.getIntExtra("eid", -1)
        val title = intent?.getStringExtra("title") ?: ""
        try {
            eid?.let {
                if (eid != -1) {
                    // The static flag is reset before a new fragment is created, so the new
                    // instance does not start in the destroyed state.
                    ExhibitDetailFragment.wasDestroyed = false
                    with (ExhibitDetailFragment()) {
                        val frag = this
                        val bundle = Bundle().apply {
                            putInt("eid", eid)
                            putString("title", title)
                            putBoolean("fromPoiSheet", true)
                        }
                        frag.arguments = bundle
                        // commitAllowingStateLoss does not throw when state has already been
                        // saved, but the transaction may be lost if the activity is then restored.
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.oviraptorFrag4, frag)
                            .commitAllowingStateLoss()
                    }
                }
            }
        } catch (e: Exception) {
            onBackPressedDispatcher.onBackPressed()
        }

        (binding.exhibitDetailBackbtn as MaterialButton).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
