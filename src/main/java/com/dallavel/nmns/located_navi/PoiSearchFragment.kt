/*
 * Searches points of interest in the current building. onCreate registers the fragment on the
 * default EventBus and onDestroy unregisters it; in between, location events keep the location
 * field current. onCreateView requests the collection's location keywords into an activity-scoped
 * PoiSearchViewModel, wires the search box, buttons and result list, observes the keywords and
 * starts a PoiLoadTask on a new thread. searchPoi sends a signed floor request for a keyword and
 * coordinates, with ExpoCallback receiving the result, and then logs the search.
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import api.LocationApi
import callback.ExpoCallback
import com.google.android.material.chip.ChipGroup
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleDataCallback
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.user_info.UserLoginInfo
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.network.retrofit.beans.CidParams
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import com.dallavel.nmns.view.KeyUpListener
import viewmodel.PoiSearchViewModel

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.ThreadMode

class PoiSearchFragment : Fragment(), KeyUpListener {
    val logTag = this.javaClass.simpleName
    var viewModel: PoiSearchViewModel? = null
    var rootView: View? = null
    @JvmField var searchEdit: EditText? = null
    var clearButton: ImageView? = null
    var searchButton: ImageView? = null
    @JvmField var collectionId: String? = null
    var eventBus: org.greenrobot.eventbus.EventBus? = null
    @JvmField var adapter: PoiSearchAdapter? = null
    @JvmField var listener: NaviListener? = null
    @JvmField var indoorMode = false
    @JvmField var location: Location? = null
    val currentLocation: Location? get() = location
    @JvmField var planId: String? = null
    @JvmField var buildingId: String? = null
    @JvmField var searchKeyword: String? = null
    @JvmField val resultCache = HashMap<com.dallavel.nmns.model.building.POI, String>()
    @JvmField var chipLayout: LinearLayout? = null
    @JvmField var categoryId = 87
    @JvmField var chipGroup: ChipGroup? = null
    @JvmField var historyList: RecyclerView? = null
    @JvmField var titleView: TextView? = null
    @JvmField var resultList: RecyclerView? = null

    /**
     * Runs on the main thread; codes 26 and 27 both replace location with the payload, which may
     * be null, and other codes are ignored. A non-Location payload throws ClassCastException.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        when (event.code) {
            26 -> {
                location = event.payload as Location?
            }

            27 -> {
                location = event.payload as Location?
            }

            else -> return
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that is not a NaviListener fails here, and the host must also be a
            // MainTabActivity for the refreshUi call below.
            listener = activity as NaviListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement OnCompleteListener")
        }

        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        (activity as MainTabActivity).refreshUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each register here must be matched by the unregister in onDestroy; onEvent is the
        // subscriber method that makes this fragment valid to register.
        if (eventBus == null) {
            eventBus = org.greenrobot.eventbus.EventBus.getDefault()
        }

        eventBus!!.register(this)

        com.google.android.gms.internal.mlkit_common.a_2.q(31, "", eventBus)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.loc_navi_search_fragment, null, false)
        // Scoped to the activity, so the keywords outlive this fragment's view and are seen by any
        // other fragment of that activity that asks for the same view model.
        val model = ViewModelProvider(requireActivity()).get(PoiSearchViewModel::class.java)
        viewModel = model
        val cid = MuseumDataManager.getInstance().currentCid
        val keywords = model.locationKeywords

        // load the location keywords of the current collection into the view model
        val clientBuilder = okhttp3.OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        // Connect, read and write all share one timeout taken from TimeoutConfig and applied in
        // milliseconds.
        clientBuilder.connectTimeout(timeout.TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(timeout.TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(timeout.TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        (com.google.android.gms.internal.mlkit_common.a_2.i(
            com.google.android.gms.internal.mlkit_common.a_2.n(
                "https://api.app-backend.example/",
                clientBuilder.build()
            ), LocationApi::class.java, "create(...)"
        ) as LocationApi).getLocationKeywords(CidParams(cid).map())
            .enqueue(PuzzleDataCallback(keywords, 7))

        chipLayout = rootView!!.findViewById(R.id.label_layout)
        chipGroup = rootView!!.findViewById(R.id.chip_group)
        historyList = rootView!!.findViewById(R.id.history_list)
        ArrayList<String>()
        resultList = rootView!!.findViewById(R.id.result_list)
        // Arguments are required; poi_search_indoor reads as false when absent.
        val args = arguments!!
        indoorMode = args.getBoolean("poi_search_indoor")
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The fixed-size flag tells RecyclerView that adapter changes do not change the list's own
        // size.
        resultList!!.setHasFixedSize(true)
        resultList!!.setLayoutManager(layoutManager)
        val decoration = DividerItemDecoration(activity, RecyclerView.VERTICAL)
        decoration.setDrawable(
            ContextCompat.getDrawable(
                activity!!,
                2131099863
            )!!
        )
        resultList!!.addItemDecoration(decoration)
        resultList!!.setItemAnimator(DefaultItemAnimator())
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.tv_title_name)
        toolbarTitle.setText(R.string.ar_label_panel)
        // PoiSearchClickListener actions: 0 for the toolbar's left button, 1 for the search
        // button, 2 for the clear button; EditorActionListener action 0 handles the keyboard
        // action of the search box.
        toolbar.findViewById<FrameLayout>(R.id.ar_left_button).setOnClickListener(PoiSearchClickListener(this,0))
        titleView = rootView!!.findViewById(R.id.label_category)
        buildingId = MuseumDataManager.getInstance().currentBuildingId
        planId = MuseumDataManager.getInstance().getDefaultBuildingInfo().planId
        searchEdit = rootView!!.findViewById(R.id.search_edit)
        searchEdit!!.setOnEditorActionListener(EditorActionListener(this,0))
        clearButton = rootView!!.findViewById(R.id.delete_button)
        clearButton!!.setOnClickListener(PoiSearchClickListener(this,2))
        searchButton = rootView!!.findViewById(R.id.search_button)
        searchButton!!.setOnClickListener(PoiSearchClickListener(this,1))
        // The keyword request above fills this same LiveData through PuzzleDataCallback; the
        // observer is bound to the view lifecycle, so it gets no updates once the view is
        // destroyed.
        viewModel!!.locationKeywords.observe(getViewLifecycleOwner(), PoiKeywordObserver(this))
        // Action 0 of PoiLoadTask runs on a new thread, not the main thread; searchPoi instead
        // posts action 1 onto the view.
        val loadThread = Thread(PoiLoadTask(this, 0))
        loadThread.start()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        val bus = eventBus
        if (bus != null) {
            bus.unregister(this)
        }

    }

    override fun onKeyUp(code: Int, event: KeyEvent?): Boolean {
        if (code == KeyEvent.KEYCODE_BACK) {
            activity!!.getSupportFragmentManager().popBackStack()
            return true
        }
        return false
    }

    /**
     * Same as searchPoi with the same arguments.
     */
    fun requestFloorData(building: String?, keyword: String?, lat: String?, lng: String?) = searchPoi(building, keyword, lat, lng)

    fun searchPoi(building: String?, keyword: String?, lat: String?, lng: String?) {
        // Action 1 of PoiLoadTask is posted only while the view exists and is visible; the request
        // below is sent in either case.
        if (view != null && this.isVisible()) {
            view!!.post(PoiLoadTask(this, 1))
        }

        RouteService.getInstance()
        val hostActivity = activity
        val callback = ExpoCallback(this, 18)
        com.google.gson.internal.d_2.f()
        // Null building, keyword or coordinates go into the map as null values; category is always
        // empty, exhinfo "false" and aac_id fixed to "1,2,3,4,5".
        val params = HashMap<String, String?>()
        params["b"] = building
        params["category"] = ""
        params["keyword"] = keyword
        params["lat"] = lat
        params["lng"] = lng
        params["exhinfo"] = "false"
        params["aac_id"] = "1,2,3,4,5"
        // device_id and login_token are added only when non-null and non-empty, so a user without
        // login info sends no token.
        val deviceId = MuseumDataManager.getInstance().getDeviceId()
        if (deviceId != null && deviceId.length > 0) {
            params["device_id"] = deviceId
        }
        val info: UserLoginInfo? = UserLoginManager.getInstance().getLoginInfo(hostActivity)
        if (info != null) {
            val serverLoginToken = info.serverLoginToken
            if (serverLoginToken != null && serverLoginToken.length > 0) {
                params["login_token"] = serverLoginToken
            }
        }
        // The reply is typed as BuildingFloors, and the result reaches the ExpoCallback created
        // with code 18.
        ApiRequestManager.getInstance().sendSignedGet(
            hostActivity, 0, "https://api.app-backend.example/locapi/get_floor", params,
            BuildingFloors::class.java, 15000, callback
        )
        // Reported on every searchPoi call, right after the request is handed to
        // ApiRequestManager.
        UserBehaviorLogger.reportEvent(
            5, 4, android.support.v4.media.a_2.l("map_key_", keyword),
            "\u9928\u5340\u5730\u5716", android.support.v4.media.a_2.l("\u67e5\u8a62", keyword),
            null as String?, "\u53c3\u89c0\u4e2d"
        )
    }

    /**
     * A single static slot shared by all instances of this fragment.
     */
    companion object {
        @JvmField
        var sharedMapFragment: GroupSelectCollectionPlaceMapFragment? = null
    }
}
