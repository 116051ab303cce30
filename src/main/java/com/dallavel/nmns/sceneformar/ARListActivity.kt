/*
 * Shows a screen with a toolbar and three image entries, inflating its layout by numeric resource
 * ID and binding the children by hand into a LayoutBinding. onCreate looks up each required child
 * in turn. On success it sets the toolbar title and gives the four clickable views
 * ARListClickListener instances with indexes 0 to 3, and that index picks each click's action.
 * When MuseumDataManager's current key is "2", the title changes and only the third image stays
 * visible.
 */
package com.dallavel.nmns.sceneformar

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.R
import com.dallavel.nmns.located_navi.utils.LayoutBinding
import com.dallavel.nmns.manager.MuseumDataManager

@RequiresApi(Build.VERSION_CODES.N)
class ARListActivity : AppCompatActivity() {
    /**
     * Assigned only in onCreate, after every required view is found; reading it earlier throws.
     */
    lateinit var binding :LayoutBinding
    companion object{
        const val initialValue:Int = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, and the root is cast to ConstraintLayout below, so the layout's
        // root view must be one.
        val view = layoutInflater.inflate(2131492899, null, false)
        // id is updated before each lookup so the exception at the end names the first view that
        // was not found.
        var id = 2131296452
        val image1 = ViewBindings.findChildViewById<ImageView>(view, id)
        if (image1 != null) {
            id = 2131296453
            val image2 = ViewBindings.findChildViewById<ImageView>(view, id)
            if (image2 != null) {
                id = 2131296454
                val image3 = ViewBindings.findChildViewById<ImageView>(view, id)
                if (image3 != null) {
                    id = 2131297109
                    val toolbarView = ViewBindings.findChildViewById<View>(view, id)
                    if (toolbarView != null) {
                        val toolbar = d_2.b(toolbarView)
                        val layout = view as ConstraintLayout
                        binding = LayoutBinding(layout, image1, image2, image3, toolbar, 5)
                        setContentView(layout)

                        ((binding.view as d_2).c as TextView).text = getText(R.string.arlistTitle)
                        ((binding.view as d_2).d as FrameLayout).setOnClickListener(ARListClickListener(this,0))
                        (binding.container as ImageView).setOnClickListener(ARListClickListener(this,1))
                        (binding.root as ImageView).setOnClickListener(ARListClickListener(this,2))
                        (binding.textView as ImageView).setOnClickListener(ARListClickListener(this,3))
                        // Key "2" reduces the list to the third image, whose index 3 listener
                        // takes the dialog branch rather than starting an AR activity.
                        if(MuseumDataManager.getInstance().currentKey == "2"){
                            ((binding.view as d_2).c as TextView).text = getString( R.string.oviraptorarlistTitle)
                            (binding.container as ImageView).visibility = View.GONE
                            (binding.root as ImageView).visibility = View.GONE
                            (binding.textView as ImageView).visibility = View.VISIBLE
                        }
                        // Skips the throw below, which is reached only when a lookup returned
                        // null.
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
