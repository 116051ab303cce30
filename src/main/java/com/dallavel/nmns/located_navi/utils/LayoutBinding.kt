/*
 * Collects views and other objects for several unrelated layouts and helpers under one class,
 * keeping them in untyped fields (rootLayout, container, root, view, textView) whose meaning is
 * fixed by layoutId. Each constructor or inflate sets layoutId once and fills the fields, and
 * callers must cast each field to the type that path stored. getRoot chooses which field to return
 * from layoutId. The bubble path (length 4) prepares container for applyBackground and
 * renderTextToBitmap. Other lengths store a Context in textView for buildPicasso, and the POI
 * constructor fills its text views at once and may swap a fragment in.
 */
package com.dallavel.nmns.located_navi.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bubble.BubbleStyle
import com.google.maps.android.R
import com.google.maps.android.ui.RotationLayout
import com.dallavel.nmns.drawer.qrcode_scan.ExhGroupFragment
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.sceneformar.cloud.ClickListener
import com.airbnb.lottie.utils.Logger
import properties.Property
import properties.PropertyGroup
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Shared holder behind several layouts and helpers; [layoutId] tells which one
 * the untyped fields currently belong to.
 */
class LayoutBinding : ViewBinding {

    /**
     * Set exactly once by every constructor; getRoot switches on it, and any value it does not
     * list takes its last branch.
     */
    @JvmField
    val layoutId : Int

    /**
     * Meaning depends on layoutId: the top ConstraintLayout for 7, 10 and 11, a RecyclerView for
     * 8, the fourth Property for 3, the string ".ttf" for 2 and the bubble TextView for 4.
     */
    @JvmField
    var rootLayout : Any? = null
    /**
     * For 4 the inflated bubble ViewGroup that applyBackground and renderTextToBitmap cast, size
     * and draw; for 7 the text box; for 2 an empty HashMap.
     */
    @JvmField
    var container : Any? = null

    /**
     * The button for 7, the Toolbar for 12 and the NestedScrollView for 8, the last two being what
     * getRoot returns; the Context for 4.
     */
    @JvmField
    var root: Any? = null
    /**
     * For 2 the AssetManager of the parent view, left null when the callback is not a View; for 4
     * the RotationLayout that holds the bubble text.
     */
    @JvmField
    var view: Any? = null
    /**
     * For 2 a Lottie MutablePair, for 3 a PropertyGroup, for 4 the bubble TextView and for other
     * lengths the application Context that buildPicasso casts.
     */
    @JvmField
    var textView: Any? = null

    /** The button of a layout whose button sits in root (the undersea crab-02 text panel). */
    val button: View
        get() = root as View

    companion object {
        /**
         * The undersea crab-02 text panel (layoutId 7): its text box in container, the text in
         * textView and the button in root; getRoot() gives the panel.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBinding {
            val panel = inflater.inflate(com.dallavel.nmns.R.layout.crab02_text_panel, parent, attachToParent) as ConstraintLayout
            val textBox = panel.findViewById<ConstraintLayout>(com.dallavel.nmns.R.id.crab02_text_box)
            // textBox is passed twice, so container and view hold the same ConstraintLayout; the
            // button lands in root, where the button getter reads it back.
            return LayoutBinding(
                panel,
                panel.findViewById<AppCompatButton>(com.dallavel.nmns.R.id.crab02_button),
                textBox,
                textBox,
                panel.findViewById<TextView>(com.dallavel.nmns.R.id.crab02_text),
                7
            )
        }
    }

    /**
     * Binds a POI card: writes the chosen name and a floor label into two text views found under
     * rootView, keeps five more found views in the fields, and when the POI has an egr_id replaces
     * a container in the parent fragment manager with an ExhGroupFragment for that group.
     */
    constructor(poi: POI, fragment: Fragment, rootView: ConstraintLayout) {
        layoutId = 0
        val textView1 = rootView.findViewById<TextView>(2131297707)
        val textView2 = rootView.findViewById<TextView>(2131297734)
        textView = rootView.findViewById<TextView>(2131297705)
        root = rootView.findViewById<TextView>(2131297706)
        rootLayout = rootView.findViewById<ConstraintLayout>(2131296567)
        container = rootView.findViewById<TextView>(2131297691)
        view = rootView.findViewById<TextView>(2131297692)


        // English uses nameEn and Japanese nameJp when they are non-empty; any other language, or
        // an empty localized name, keeps poi.name.
        val lag = Locale.getDefault().language
        var name = poi.name


        when (lag) {
            Locale.ENGLISH.language -> {
                if (poi.nameEn != null && poi.nameEn.isNotEmpty()) {
                    name = poi.nameEn
                }
            }
            Locale.TRADITIONAL_CHINESE.language, "zh-TW" -> {
                if (poi.name != null && poi.name.isNotEmpty()) {
                    name = poi.name
                }
            }
            Locale.JAPANESE.language -> {
                if (poi.nameJp != null && poi.nameJp.isNotEmpty()) {
                    name = poi.nameJp
                }
            }
        }
        textView1.text = name

        // "-1" and "-2" become B1 and B2; any other value gets an F suffix, so "3" shows as 3F.
        val floor = poi.floorNum
        textView2.text = when (floor) {
            "-1" -> "B1"
            "-2" -> "B2"
            else -> floor + "F"
        }

        // A non-numeric egr_id makes toInt throw NumberFormatException, and any exception from the
        // transaction is caught here too, so the card still shows, just without the fragment.
        try {
            val egrId = poi.egr_id
            if (egrId != null) {
                val id = egrId.toInt()

                // commitAllowingStateLoss lets the replace run even after the host has saved its
                // state, in which case the change can be lost on restore.
                val transaction = fragment.parentFragmentManager.beginTransaction()
                val name = poi.name
                val exhGroupFragment = ExhGroupFragment()
                val bundle = Bundle()
                bundle.putInt("key_egr_id", id)
                bundle.putString("key_poi_name", name)
                exhGroupFragment.arguments = bundle
                transaction.replace(2131297711, exhGroupFragment)
                    .commitAllowingStateLoss()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * layoutId 2: holds an empty Lottie MutablePair, two empty HashMaps and the string ".ttf".
     * When parent is a View, view gets its AssetManager; otherwise a warning is logged and view
     * stays null.
     */
    constructor(parent: Drawable.Callback?) {
        layoutId = 2
        textView = com.airbnb.lottie.model.MutablePair<String>()
        root = HashMap<Any, Any>()
        container = HashMap<Any, Any>()
        view = null
        rootLayout = ".ttf"
        if (parent !is View) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.")
            return
        }
        view = parent.context.assets
    }

    /**
     * Length 4 builds a text bubble from the maps-utils amu_text_bubble layout and needs a
     * non-null context, or the !! throws. Any other length only keeps the application context for
     * buildPicasso and throws IllegalArgumentException for a null context.
     */
    constructor(context: Context?, length: Int) {
        layoutId = length
        when (length) {
            4 -> {
                root = context
                val bubbleStyle = BubbleStyle(context!!.resources)
                container = LayoutInflater.from(context)
                    .inflate(R.layout.amu_text_bubble, null) as ViewGroup
                view = (container as ViewGroup).getChildAt(0) as RotationLayout
                textView = (view as RotationLayout).findViewById<TextView>(R.id.amu_text)
                bubbleStyle.textGravity = -1
                this.rootLayout = textView
                // bubbleStyle is passed as the Drawable, so it becomes the container background
                // and its padding frames the text.
                applyBackground(bubbleStyle)
                val textStyle = R.style.amu_Bubble_TextAppearance_Dark
                (textView as TextView?)?.setTextAppearance(context, textStyle)
            }

            else -> if (context == null) {
                throw IllegalArgumentException("Context must not be null.")
            } else {
                textView = context.applicationContext
            }
        }
    }

    /**
     * Sets the drawable as container's background and copies the drawable's own padding onto
     * container, so the content sits inside the drawable's border. A null drawable clears the
     * padding to zero. Throws ClassCastException when container is not a ViewGroup.
     */
    fun applyBackground(background: Drawable?) {
        (container as ViewGroup).background = background
        if (background != null) {
            val padding = Rect()
            background.getPadding(padding)
            (container as ViewGroup).setPadding(padding.left, padding.top, padding.right, padding.bottom)
        } else {
            (container as ViewGroup).setPadding(0, 0, 0, 0)
        }
    }
    /**
     * The image loader for the application context that the (context, length) constructor stores
     * in textView for any length other than 4, built by the served Picasso with its defaults
     * (memory cache, disk cache, executor).
     */
    fun buildPicasso(): com.squareup.picasso.Picasso {
        // Throws NullPointerException when textView is null, and ClassCastException when it holds
        // something other than a Context, such as the TextView stored for length 4.
        val context = textView as Context?
        return com.squareup.picasso.Picasso.Builder(context!!).build()
    }

    // Method to render text as a bitmap
    fun renderTextToBitmap(text: String?): Bitmap {
        (textView as TextView?)?.setText(text)

        // UNSPECIFIED with size 0 lets the bubble take its natural size, so the bitmap matches the
        // text plus padding exactly.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val group = container as ViewGroup
        group.measure(measureSpec, measureSpec)

        val measuredWidth = group.measuredWidth
        val measuredHeight = group.measuredHeight
        // layout has to run after measure and before draw, or the children have no positions to
        // draw at.
        group.layout(0, 0, measuredWidth, measuredHeight)

        // createBitmap throws IllegalArgumentException when either measured size is 0.
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        // A transparent start keeps the area outside the bubble's drawn shape see-through.
        bitmap.eraseColor(Color.TRANSPARENT)

        val canvas = Canvas(bitmap)
        group.draw(canvas)

        return bitmap
    }
    /**
     * Returns rootLayout for 5, 6, 7, 9, 10 and 11, root as a NestedScrollView for 8, and root as
     * a Toolbar for 12 and for every other id.
     */
    override fun getRoot(): View {
        when (this.layoutId) {
            11 -> {
                return rootLayout as ConstraintLayout
            }
            12 -> {
                return root as Toolbar
            }

            10 -> {
                return rootLayout as ConstraintLayout
            }

            5 -> {
                return rootLayout as ConstraintLayout
            }
            6 -> {
                return rootLayout as ConstraintLayout
            }
            7 -> {
                return rootLayout as ConstraintLayout
            }
            8 -> {
                return root as NestedScrollView
            }
            9 -> {
                return rootLayout as ConstraintLayout
            }
        }
        return root as Toolbar
    }

    /**
     * Used by inflate for layoutId 7; button goes to root, which the button getter returns.
     */
    constructor(
        layout: ConstraintLayout,
        button: AppCompatButton,
        contentLayout: ConstraintLayout,
        view: View,
        titleView: TextView,
        layoutId: Int
    ) {
        this.layoutId = layoutId
        this.rootLayout = layout
        this.root = button
        this.container = contentLayout
        this.view = view
        this.textView = titleView
    }

    /**
     * Same slots in a different order: content, which may be any object, goes to textView,
     * primaryView to root and secondaryView to container.
     */
    constructor(
        layout: ConstraintLayout,
        content: Any?,
        primaryView: View,
        secondaryView: View,
        extra: Any?,
        layoutId: Int
    ) {
        this.layoutId = layoutId
        this.rootLayout = layout
        this.textView = content
        this.root = primaryView
        this.container = secondaryView
        this.view = extra
    }

    /**
     * layoutId 3 holds no views: textView gets the group, and the four properties go to root,
     * container, view and rootLayout in that order.
     */
    constructor(
        group: PropertyGroup?,
        first: Property?,
        second: Property?,
        third: Property?,
        fourth: Property?
    ) {
        layoutId = 3
        this.textView = group
        this.root = first
        this.container = second
        this.view = third
        this.rootLayout = fourth
    }

    /**
     * layoutId 10: the final TextView t is stored in root, not in textView.
     */
    constructor(
        view: ConstraintLayout,
        imageView: ImageView,
        textView: TextView,
        recy: RecyclerView,
        t: TextView
    ) {
        layoutId = 10
        this.rootLayout = view
        this.container = imageView
        this.textView = textView
        this.view = recy
        this.root = t
    }

    /**
     * layoutId 12: the Toolbar in root is what getRoot returns; the last ImageView lands in
     * rootLayout.
     */
    constructor(componentInfoDetector: Toolbar, view: FrameLayout, rootContainer: TextView, rootLayout: ImageView, backButton: ImageView) {
        layoutId = 12
        this.root = componentInfoDetector
        this.container = view

        this.textView = rootContainer
        this.view = rootLayout
        this.rootLayout = backButton

    }

    /**
     * layoutId 11: the RecyclerView goes to view and the last TextView to root; getRoot returns
     * the ConstraintLayout.
     */
    constructor(componentInfoDetector: ConstraintLayout, view: View, rootLayout: RecyclerView, rootContainer: TextView, backButton: TextView) {
        layoutId = 11
        this.rootLayout = componentInfoDetector
        this.container = view
        this.textView = rootContainer
        this.view = rootLayout
        this.root = backButton
    }

    /**
     * layoutId 8: the NestedScrollView in root is what getRoot returns; the RecyclerView is kept
     * in rootLayout.
     */
    constructor(rootView: NestedScrollView, view: View, relativeLayout: RelativeLayout, recy: RecyclerView, person: TextView) {
        layoutId = 8
        this.root = rootView
        this.container = view
        this.view = relativeLayout
        this.rootLayout = recy
        this.textView = person
    }

}
