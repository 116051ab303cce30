/*
 * Shows the points of interest of the current building by category, with a floor picker. onAttach
 * takes the host as the NaviMarker listener and refreshes the MainTabActivity UI; onCreateView
 * inflates the layout and reads building, plan, floor and category name from MuseumDataManager and
 * the arguments. Most setup happens in onStart: it chooses the location, wires the category radio
 * group and pager, builds a column of floor buttons and a floor spinner, and selects the tab named
 * in the arguments. The JvmField properties are handed, through this fragment, to the listener and
 * adapter objects built in onStart.
 */
package com.dallavel.nmns.located_navi

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.view.KeyUpListener

class PoiListFragment: Fragment(), KeyUpListener {
    @JvmField var buildingId: String? = null
    @JvmField var keyword: String? = ""
    /**
     * Category code of the selected tab; onStart maps codes 87 to 91 to pager pages 0 to 4.
     */
    @JvmField var category = 87
    /**
     * Only "expo", "service", "traffic", "theater" and "class" select a tab in onStart.
     */
    @JvmField var categoryName: String? = ""
    var groupPlaceFragment: GroupSelectCollectionPlaceMapFragment? = null
    /** The group place map that opened the list, under the name its openers set it by. */
    var mapFragment: GroupSelectCollectionPlaceMapFragment?
        get() = groupPlaceFragment
        set(value) {
            groupPlaceFragment = value
        }
    var listener: NaviMarker? = null
    /**
     * Copied from MuseumDataManager in onCreateView; in onStart, true picks the live user location
     * and false the previous one.
     */
    var useUserLocation = false
    @JvmField var rootView: View? = null
    @JvmField var location: Location? = null
    @JvmField var labelCategory: TextView? = null
    @JvmField var floorLabel: TextView? = null
    @JvmField var categoryGroup: RadioGroup? = null
    @JvmField var categoryPager: ViewPager? = null
    /**
     * Plan id of the building's default floor; onStart labels the floor from it and preselects the
     * matching spinner entry.
     */
    @JvmField var planId: String? = null
    @JvmField var floorNumber: String? = null
    @JvmField var flagPending = false
    /**
     * Root view the onStart setup last ran for; comparing it with rootView keeps that setup to
     * once per created view.
     */
    private var setUpView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The cast to a nullable type lets a null activity through, but a non-null host that
            // is not a NaviMarker throws, and the exception is rethrown carrying the host's
            // description.
            this.listener = activity as NaviMarker?
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement OnCompleteListener")
        }

        val metrics = DisplayMetrics()
        // When attached, the host must also be a MainTabActivity, otherwise the cast before
        // refreshUi throws.
        if (activity != null) {
            activity!!.getWindowManager().getDefaultDisplay().getMetrics(metrics)
            (activity as MainTabActivity).refreshUi()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.loc_navi_mask_fragment, container, false)
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        val titleView = toolbar.findViewById<TextView>(R.id.tv_title_name)
        titleView.setText(R.string.ar_label_panel)
        val leftButton = toolbar.findViewById<FrameLayout>(R.id.ar_left_button)
        leftButton.setOnClickListener(NaviClickListener(this,4))
        labelCategory = rootView!!.findViewById(R.id.label_category)
        buildingId = MuseumDataManager.getInstance().currentBuildingId
        planId = MuseumDataManager.getInstance().getDefaultBuildingInfo().planId
        val floor = MuseumDataManager.getInstance().getFloorByPlanId(
            getActivity(),
            buildingId,
            planId
        )
        // When no floor matches the default plan, floorNumber keeps its previous value.
        if (floor != null) {
            floorNumber = floor.getNumber()
        }

        // Without arguments categoryName keeps its last value, initially empty; an absent key
        // gives null, and onStart then selects no tab.
        val args = getArguments()
        if (args != null) {
            categoryName = args.getString("poilist fragment category name")
        }

        useUserLocation = MuseumDataManager.getInstance().useUserLocation
        return rootView
    }

    /**
     * Back pops the top entry of the activity's fragment back stack and consumes the key; other
     * keys return false.
     */
    override fun onKeyUp(code: Int, event: KeyEvent?): Boolean {
        if (code == KeyEvent.KEYCODE_BACK) {
            getActivity()?.supportFragmentManager?.popBackStack()
            return true
        }
        return false
    }

     override fun onStart() {
        super.onStart()

        // onStart requires arguments; a fragment created without them throws here.
        val args = arguments!!
        // The setup below first runs while "TOUCH_POINT" is in the arguments; it is removed at the
        // end, and afterwards the block runs once for each newly created view only.
        if ((args.getString("TOUCH_POINT", null) != null || setUpView != null) && setUpView !== rootView) {
            location = if (useUserLocation)
                MuseumDataManager.getInstance().userLocation
            else
                MuseumDataManager.getInstance().previousUserLocation

            categoryGroup = rootView!!.findViewById(R.id.category_group)
            categoryGroup?.setOnCheckedChangeListener(CategoryCheckedListener(this))
            categoryPager = rootView!!.findViewById(R.id.category_pager)
            categoryPager?.setAdapter(PoiListPagerAdapter(this))
            categoryPager?.addOnPageChangeListener(PoiPageChangeListener(this))
            floorLabel = rootView!!.findViewById(R.id.current_floor_number)
            // Example: floor number "-1" is labelled B1, "3" becomes 3F, and a plan with no number
            // falls back to 1F; the buttons and spinner use the same labels, and the highlight
            // below matches buttons to this label by text.
            val s = MuseumDataManager.getInstance().getFloorNumberByPlanId(planId)
            if (s != null) {
                floorLabel?.setText(
                    when (s) {
                        "-1" -> "B1"
                        "-2" -> "B2"
                        else -> "${s}F"
                    }
                )
            } else {
                floorLabel?.setText("1F")
            }

            floorLabel?.setBackgroundResource(R.drawable.ripple_button_left)
            floorLabel?.getText().toString()

            val borderLayout = rootView!!.findViewById<LinearLayout>(R.id.floor_number_border)
            val currentBuildingId = MuseumDataManager.getInstance().currentBuildingId
            val buildingFloors = MuseumDataManager.getInstance().loadBuildingFloors(activity, currentBuildingId)
            // Emptying the column first means the highlight loop below sees only the floor buttons
            // added here.
            borderLayout.removeAllViews()

            // Each floor button is full width and 30 dp high, which is why totalHeight grows by 30
            // per floor.
            val paramsTextView = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceTools.getInstance().dpToPxInt(activity, 30.0f)
            )

            val paramsSpaceView = LinearLayout.LayoutParams(
                DeviceTools.getInstance().dpToPxInt(activity, 30.0f),
                DeviceTools.getInstance().dpToPxInt(activity, 1.0f)
            )

            var totalHeight = 0
            val inflater = LayoutInflater.from(activity)
            var currentIndex = 0

            // With no floor data the column stays empty and the spinner receives an empty list.
            if (buildingFloors == null) {
                val methodName = com.google.android.gms.internal.mlkit_common.a_2.u(
                    Thread.currentThread().stackTrace[2]
                )[2].methodName
            } else {
                // floors are listed from the top floor down
                for (i in buildingFloors.data.size - 1 downTo 0) {
                    val floor = buildingFloors.data[i]
                    val textView = inflater.inflate(
                        R.layout.buttom_navi_floor_layout,
                        null,
                        false
                    ) as TextView
                    textView.setLines(1)
                    // The tag marks floor buttons so the highlight loop can tell them apart from
                    // any other child.
                    textView.tag = "textView"
                    textView.text = when (floor.number) {
                        "-1" -> "B1"
                        "-2" -> "B2"
                        else -> "${floor.number}F"
                    }
                    textView.setOnClickListener(FloorButtonClickListener(this, floor, borderLayout))
                    totalHeight += 30

                    // Example with data numbers [-1, 1, 2]: i runs 2, 1, 0, so "2F" gets
                    // currentIndex 0 and the rounded top, "1F" the plain background, and "B1"
                    // currentIndex 2 and the rounded bottom. A single floor matches index 0 first
                    // and gets only the rounded top. Backgrounds are set only while a context is
                    // available.
                    context?.let {
                        when (currentIndex) {
                            0 -> textView.background = ContextCompat.getDrawable(it, R.drawable.floor_buttom_up_round)
                            buildingFloors.data.size - 1 -> textView.background = ContextCompat.getDrawable(it, R.drawable.floor_buttom_down_round)
                            else -> textView.background = ContextCompat.getDrawable(it, R.drawable.floor_buttom)
                        }
                    }
                    borderLayout.addView(textView, paramsTextView)
                    currentIndex++
                }
            }

            // highlight the button of the floor shown in the floor label
            context?.let {
                for (i in 0 until borderLayout.childCount) {
                    val child = borderLayout.getChildAt(i)
                    if (child.tag == "textView") {
                        val textView = child as TextView
                        if (textView.text.toString() == floorLabel?.text.toString()) {
                            // A matching button is restyled only when the column holds at least
                            // two buttons; a lone floor keeps the rounded top it got when built.
                            if (borderLayout.childCount >= 2) {
                                when {
                                    i == 0 -> textView.background = ContextCompat.getDrawable(it, R.drawable.ripple_floor_up_round)
                                    i == borderLayout.childCount - 1 -> textView.background = ContextCompat.getDrawable(it, R.drawable.ripple_floor_down_round)
                                    else -> textView.background = ContextCompat.getDrawable(it, R.drawable.ripple_floor)
                                }
                            }
                        } else {
                            when {
                                i == 0 -> textView.background = ContextCompat.getDrawable(it, R.drawable.floor_buttom_up_round)
                                i == borderLayout.childCount - 1 -> textView.background = ContextCompat.getDrawable(it, R.drawable.floor_buttom_down_round)
                                else -> textView.background = ContextCompat.getDrawable(it, R.drawable.floor_buttom)
                            }
                        }
                    }
                }
            }

            // The column's tag holds its total height in pixels, e.g. four floors give 120 dp
            // converted by DeviceTools, and the floor label's click listener receives the column.
            borderLayout.tag = DeviceTools.getInstance().dpToPxInt(context, totalHeight.toFloat())
            floorLabel?.setOnClickListener(NaviClickListener2(3, this, borderLayout))
            val floorDataList = ArrayList<String>()
            // selectedIndex counts from the top like the list: with data [-1, 1, 2] and planId
            // matching floor 1 at i = 1, the index is 3 - 1 - 1 = 1, selecting "1F"; with no match
            // entry 0 stays selected.
            var selectedIndex = 0
            if (buildingFloors != null) {
                for (i in buildingFloors.data.size - 1 downTo 0) {
                    val floor = buildingFloors.data[i]
                    floorDataList.add(
                        when (floor.number) {
                            "-1" -> "B1"
                            "-2" -> "B2"
                            else -> "${floor.number}F"
                        }
                    )

                    if (floor.getFloorPlanId().equals(planId)) {
                        selectedIndex = buildingFloors.data.size - 1 - i
                    }
                }
            }

            val floorSpinner = rootView!!.findViewById<Spinner>(R.id.custom_spinner)
            val adapter = PoiFloorAdapter(this, context, floorDataList)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            floorSpinner.setAdapter(adapter)
            floorSpinner.setOnItemSelectedListener(FloorSelectListener(this, buildingFloors))
            floorSpinner.setSelection(selectedIndex)
            // Each known name checks its radio button, sets category 87 to 91 and moves the pager
            // to page 0 to 4; any other name leaves the current tab as it is.
            if (buildingId != null && categoryName != null) {
                when (categoryName) {
                    "expo" -> {
                        categoryGroup?.check(R.id.expo)
                        category = 87
                        categoryPager?.setCurrentItem(0)
                    }
                    "service" -> {
                        categoryGroup?.check(R.id.service)
                        category = 88
                        categoryPager?.setCurrentItem(1)
                    }
                    "traffic" -> {
                        categoryGroup?.check(R.id.traffic)
                        category = 89
                        categoryPager?.setCurrentItem(2)
                    }
                    "theater" -> {
                        categoryGroup?.check(R.id.theater)
                        category = 90
                        categoryPager?.setCurrentItem(3)
                    }
                    "class" -> {
                        categoryGroup?.check(R.id.classroom)
                        category = 91
                        categoryPager?.setCurrentItem(4)
                    }
                }
            }

            // The overlay stays visible until this setup has run.
            rootView!!.findViewById<View>(R.id.view_overlay).visibility = View.GONE

            // Removing TOUCH_POINT and recording rootView closes the guard above for this view, so
            // later starts skip the setup.
            args.remove("TOUCH_POINT")
            setUpView = rootView
        }
    }
}
