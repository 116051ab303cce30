/*
 * Shows a mission screen in one of two modes, chosen by the "mission type" argument: a nine-grid
 * mission whose cells open HTML descriptions, or a random mission whose nine cells all share one
 * state. onAttach reads the arguments and onViewCreated binds the views. After that, onStart,
 * onHiddenChanged and bus events with codes 63, 70 and 73 largely repeat the same load sequence.
 * Loads go partly through the activity-scoped MissionViewModel, whose route, error and progress
 * streams are observed, and partly through ApiRequests callbacks. The description overlay, the
 * grid cells and the two reward buttons are driven by shared fields such as grids, rewards, userId
 * and webShown.
 */
package com.dallavel.nmns.mission

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ScreenContentBinding
import app.barcode.DispatchCallback
import callback.ExpoCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.i_2
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.mission.model.Mission
import com.dallavel.nmns.mission.model.NineGrid
import com.dallavel.nmns.mission.model.NineGridData
import com.dallavel.nmns.mission.model.Rewards
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.view.KeyUpListener
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also takes back-key presses through KeyUpListener, so the description overlay can be closed
 * before the fragment itself is popped.
 */
class NineGridSecretMissionFragment : Fragment(), KeyUpListener {

    @JvmField
    val tag = javaClass.simpleName

    @JvmField
    var context: Context? = null

    /**
     * Obtained from the activity's ViewModelProvider in onViewCreated, so it is shared with any
     * other fragment of the same activity that asks for MissionViewModel.
     */
    lateinit var viewModel: MissionViewModel

    var mission: Mission? = null

    var secretMissionId: String? = null
    @JvmField var missionId: String? = null
    /**
     * Assigned only in onAttach when arguments exist; every lifecycle method compares it, so the
     * fragment needs a "mission type" argument before use.
     */
    lateinit var missionType: String

    @JvmField var missionTitle: String? = null
    var missionDescribe: String? = null
    @JvmField var missionRewardState: String? = null

    var eventBus: EventBus? = null
    var userId: String? = null

    /**
     * While this stays null, the random-mode cells start with thumbnails[0]; once it is set, they
     * are drawn with thumbnails[3].
     */
    var response: CommonResponse? = null

    /**
     * Index of the cell whose description was last opened; -1 until showDescription runs.
     */
    @JvmField var selectedIndex: Int = -1
    /**
     * True while the description overlay is visible; onKeyUp checks it so that back closes the
     * overlay first.
     */
    @JvmField var webShown: Boolean = false

    lateinit var binding: ScreenContentBinding
    lateinit var rootLayout: ConstraintLayout
    lateinit var webContainer: ConstraintLayout
    lateinit var gridView: RecyclerView
    lateinit var titleView: TextView
    lateinit var rewardButton: MaterialButton
    lateinit var collectButton: MaterialButton
    lateinit var webView: WebView
    lateinit var confirmButton: MaterialButton
    lateinit var gridAdapter: NineGridAdapter
    /**
     * Must be set before a 63 or 73 bus event arrives, because onEvent marks it finished with a
     * non-null assertion.
     */
    @JvmField var gridData: NineGridData? = null
    @JvmField val grids = ArrayList<NineGrid>()
    @JvmField var rewards: Rewards? = null
    @JvmField var items: List<Any>? = null

    // 썸네일 리소스 ID 목록
    @JvmField val thumbnails = intArrayOf(
        R.drawable.videomask_ar_a_down_svg,   // 0
        R.drawable.videomask_ar_a_mid_svg,   // 1
        R.drawable.videomask_ar_a_up_svg,   // 2
        R.drawable.videomask_ar_a_done_svg       // 3
    )

    /**
     * Builds the description HTML from the grid cell in nine-grid mode, from the mission in random
     * mode, or from a fixed fallback otherwise. Protocol-relative image sources are rewritten to
     * https before the HTML is used.
     */
    fun showDescription(grid: NineGrid?, index: Int) {
        selectedIndex = index
        var htmlText = ""
        if (missionType == Mission.MISSTION_TYPE_NINE_GRID) {
            htmlText = grid!!.p_Describe.replace("src=\"//", "src=\"https://")
            grid.p_Describe

        } else if (missionType == Mission.MISSTION_TYPE_RANDOM) {
            htmlText = (mission!!.m_describe ?: "").replace("src=\"//", "src=\"https://")
            confirmButton.setText(R.string.confirm)
        } else {
            htmlText = "<p>壞掉了</p><iframe src=\"https://www.youtube.com/embed/2PeV9JWOlVo\" width=100%" +
                    "frameborder=0;\"></iframe><p><br></p>"
        }

        // Empty or placeholder descriptions never open the overlay. Nine-grid mode instead fires
        // the confirm button's listener, and random mode starts the probability request only while
        // the reward state is None.
        if (htmlText.length <= 0 || htmlText == "N/A" || htmlText == "<br><br>" || htmlText == "<p><br></p>") {
            if (missionType == Mission.MISSTION_TYPE_NINE_GRID) {
                confirmButton.callOnClick()
            } else if (missionType == Mission.MISSTION_TYPE_RANDOM
                && missionRewardState!! == Mission.MISSTION_REWARD_None) {
                loadMissionProbability()

            }
            return
        }

        // Random mode reaches this line with the bean built in onStart, so grid must be non-null
        // in both modes.
        titleView.text = grid!!.ng_title
        // The regex matches newline characters, so "a\nb" becomes "a<br>b" after the outer
        // whitespace is trimmed.
        htmlText = htmlText.trim { it <= ' ' }.replace("\\n".toRegex(), "<br>")
        val html = "<html><body style='color:#757575;font-size:18sp;text-align:justify;'>$htmlText</body></html>"
        webView.scrollTo(0, 0)
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
        // contentHeight is only meaningful after the page has laid out, hence the 100 ms delay. It
        // is scaled by density, so 300 at density 2.0 sizes the container to 600 px.
        Handler(Looper.getMainLooper()).postDelayed({
            val height = webView.contentHeight
            val lp = webContainer.layoutParams
            lp.height = Math.round(height * webView.resources.displayMetrics.density)
            webContainer.layoutParams = lp
            webContainer.requestLayout()
        }, 100)
        webShown = true
        webContainer.visibility = View.VISIBLE
    }

    fun hideWebView() {
        webContainer.visibility = View.GONE
        webShown = false
    }

    /**
     * Without login info but with a context, it reposts itself through NineGridRunnable after 100
     * ms instead of loading. A user without a server token is sent as "-1".
     */
    fun loadNineGridMission() {
        val info = UserLoginManager.getInstance().getLoginInfo(
            getContext()
        )
        if (info == null && getContext() != null) {
            Handler(Looper.getMainLooper()).postDelayed(NineGridRunnable(this, 0), 100)
            return
        }
        userId = if (info != null && !TextUtils.isEmpty(info.serverLoginToken)) {
            info.id
        } else {
            "-1"
        }
        viewModel.loadNineGridMission(missionId, userId)
    }

    fun loadRewards(needUpdate: Boolean) {
        val currentKey = MuseumDataManager.getInstance().currentKey
        viewModel.loadRewards(userId, currentKey, needUpdate)
    }

    /**
     * Unlike the other loaders, it keeps info.id even without a server token, and maps only a null
     * or empty id to "-1". The declared userId shadows the field, so the field is left unchanged.
     */
    fun loadMissionState() {
        val buildingUuid = MuseumDataManager.getInstance().getBuildingUuid()
        var floorNumber: String? = null
        // The floor number is looked up only when a building UUID is known; otherwise it is sent
        // as null.
        if (!TextUtils.isEmpty(buildingUuid)) {
            floorNumber = MuseumDataManager.getInstance().getFloorNumberByPlanId(buildingUuid)
        }

        val info = UserLoginManager.getInstance().getLoginInfo(
            getContext()
        )
        if (info == null && getContext() != null) {

            Handler(Looper.getMainLooper()).postDelayed(NineGridRunnable(this, 0), 100)
            return
        }
        var userId = info!!.id
        if (userId == null) {
            userId = "-1"
        }
        if (userId == "") {
            userId = "-1"
        }

        var lat = ""
        var lng = ""

        // Uses the live user location or the previously stored one, depending on the manager's
        // flag. Without either, latitude and longitude go out as empty strings.
        var location = if (MuseumDataManager.getInstance().useUserLocation) {
            MuseumDataManager.getInstance().userLocation
        } else {
            MuseumDataManager.getInstance().previousUserLocation
        }
        if (location != null) {
            lat = location!!.latitude.toString() + ""
            lng = location!!.longitude.toString() + ""
        }

        // The result comes back through ExpoCallback with code 20 rather than through the view
        // model.
        val missionApi = ApiRequests.getInstance()
        val context = context
        missionApi.getMissionState(
            context,
            missionId, userId, lat, lng, floorNumber,
            ExpoCallback(this, 20)
        )
    }

    /**
     * Reads the context field set in onAttach and refreshes the userId field before asking the
     * view model for the secret mission's rewards.
     */
    fun loadSecretMissionReward(needUpdate: Boolean) {
        val info = UserLoginManager.getInstance().getLoginInfo(
            context
        )
        userId = if (info != null && !TextUtils.isEmpty(info.serverLoginToken)) {
            info.id
        } else {
            "-1"
        }
        val s_mission = secretMissionId
        viewModel.loadSecretMissionRewards(userId, s_mission, needUpdate)
    }

    /**
     * Posts NineGridRunnable code 1 onto the root layout's queue, then sends the request with the
     * current userId. The answer arrives through DispatchCallback code 18.
     */
    fun loadMissionProbability() {
        rootLayout.post(NineGridRunnable(this, 1))
        ApiRequests.getInstance().getMissionProbability(context, missionId, userId, DispatchCallback(this, 18))
    }

    /**
     * Both branches hide and disable the collect button and show the reward button; only its label
     * differs.
     */
    fun updateNoRewardButtons() {
        if (rewards!!.rws_enabled == Mission.MISSION_NO_REWARD) {
            collectButton.isEnabled = false
            collectButton.visibility = View.GONE
            rewardButton.setText(R.string.mission_complete)
            rewardButton.visibility = View.VISIBLE
            return
        }
        collectButton.isEnabled = false
        collectButton.visibility = View.GONE
        rewardButton.setText(R.string.collect_reward)
        rewardButton.visibility = View.VISIBLE
    }

    /**
     * Each branch leaves exactly one of the two buttons visible. Only the None state shows an
     * enabled collect button; a done state shows collect_reward_done; NO_REWARD and any unknown
     * state show mission_complete.
     */
    fun updateRewardButtons() {
        if (rewards!!.rws_enabled == Mission.MISSTION_REWARD_None) {
            collectButton.isEnabled = true
            collectButton.setText(R.string.collect_reward)
            collectButton.visibility = View.VISIBLE
            rewardButton.setText(R.string.collect_reward)
            rewardButton.visibility = View.GONE
        } else if (rewards!!.rws_enabled == Mission.MISSION_NO_REWARD) {
            collectButton.isEnabled = false
            collectButton.visibility = View.GONE
            rewardButton.setText(R.string.mission_complete)
            rewardButton.visibility = View.VISIBLE
        } else if (rewards!!.rws_enabled == Mission.MISSTION_REWARD_DONE) {
            collectButton.isEnabled = false
            collectButton.visibility = View.GONE
            rewardButton.setText(R.string.collect_reward_done)
            rewardButton.visibility = View.VISIBLE
        } else {
            collectButton.isEnabled = false
            collectButton.visibility = View.GONE
            rewardButton.setText(R.string.mission_complete)
            rewardButton.visibility = View.VISIBLE
        }
    }

    /**
     * Requires rewards and arguments to be non-null.
     */
    fun openRewardCollect() {
        val rwTitle = rewards!!.rw_title
        val rwDescribe = rewards!!.rw_describe
        val rwImg = rewards!!.rw_img
        val rwsEnabled = rewards!!.rws_enabled
        val ap_id = rewards!!.ap_id
        val rwRemaining = rewards!!.rw_remainng

        // Stores this fragment's arguments in the manager; onKeyUp clears the stored bundle again
        // when the screen is left with back.
        MuseumDataManager.getInstance().geoArBundle = arguments
        val bundle = Bundle()
        bundle.putString("M_ID", missionId)
        bundle.putString("RW_NAME", rwTitle)
        bundle.putString("RW_DES", rwDescribe)
        bundle.putString("RW_IMG", rwImg)
        bundle.putString("RW_FIN", rwsEnabled)
        bundle.putString("RW_REMAINING", rewards!!.rw_remainng)
        // RW_SECRET carries the incoming secret flag, while "mission secret" is always set to true
        // for the next screen.
        bundle.putBoolean("RW_SECRET", arguments!!.getBoolean("mission secret", false))
        bundle.putBoolean("mission secret", true)
        bundle.putString("ap_id", ap_id)

        // The cast assumes the host is MainTabActivity; nothing is opened when the fragment is
        // detached.
        if (activity != null) {
            (activity as MainTabActivity?)!!.addFragment(RewardCollectFragment.newInstance(bundle))
        }
    }

    /**
     * Makes the content visible again, then reloads by mode. Nine-grid mode issues three
     * independent requests; random mode rebuilds nine identical cells locally and refreshes only
     * the rewards.
     */
    fun refreshMissionContent() {
        binding.contentContainer.visibility = View.VISIBLE
        if (missionType == Mission.MISSTION_TYPE_NINE_GRID) {
            loadMissionState()
            loadNineGridMission()
            loadSecretMissionReward(true)
        } else if (missionType == Mission.MISSTION_TYPE_RANDOM) {
            loadRewards(true)
            grids.clear()
            // 0..8 is inclusive, giving the nine cells of the three-column grid.
            for (i in 0..8) {
                val bean = NineGrid()
                if (response == null) {
                    bean.thumbnail = thumbnails[0]
                } else {
                    bean.thumbnail = thumbnails[3]
                }
                grids.add(bean)
            }
            gridAdapter.notifyDataSetChanged()
            val bean = NineGrid()
            bean.p_Describe = arguments!!.getString("mission describe")
        }
    }

    /**
     * The context is kept in a field because loadSecretMissionReward, loadMissionState and
     * loadMissionProbability read that field rather than getContext().
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        val bundle = arguments
        if (bundle != null) {
            val obj = bundle.getSerializable("mission")
            this.mission = obj as Mission?
            this.secretMissionId = bundle.getString("secret_mission id")
            this.missionId = bundle.getString("mission id")
            this.missionTitle = bundle.getString("mission title")
            // The cast throws if the "mission type" key is missing, so the argument is required
            // whenever a bundle is present.
            this.missionType = bundle.getString("mission type") as String
            // The subtitle description is read only in nine-grid mode, so random missions never
            // show a subtitle.
            if (this.missionType.equals(Mission.MISSTION_TYPE_NINE_GRID)) {
                missionDescribe = bundle.getString("mission describe")
            }
            missionRewardState = bundle.getString("mission rws")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (eventBus == null) {
            eventBus = EventBus.getDefault()
        }
        // The bus is registered in onCreate, registered again in onStart after a stop, and
        // unregistered in onStop.
        eventBus!!.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field because onViewCreated and the event and lifecycle
        // handlers all reach views through it.
        val binding = ScreenContentBinding.inflate(inflater, container, false)
        this.binding = binding
        this.rootLayout = binding.root as ConstraintLayout
        return rootLayout
    }

    /**
     * Delivered on the main thread, since every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventMessage) {
        when (message.code) {
            63, 73 -> {
                // Clearing rewards drops the previous reward data before loadSecretMissionReward
                // refreshes it.
                rewards = null
                binding.contentContainer.visibility = View.VISIBLE
                loadMissionState()

                loadNineGridMission()
                loadSecretMissionReward(true)

                gridData!!.is_finish = "true"
                // Walks the cells in order and stops at the first one already showing
                // thumbnails[3]. With thumbnails [0, 0, 3, 0], the first two become thumbnails[2]
                // and the rest are unchanged.
                for (i in grids.indices) {
                    val grid = grids[i]
                    if (grid.thumbnail == thumbnails[3]) {
                        break
                    }
                    grid.thumbnail = thumbnails[2]
                }
                gridAdapter.notifyDataSetChanged()

                // Shows the enabled collect button and hides the reward button, the same layout
                // updateRewardButtons gives the None state.
                collectButton.isEnabled = true
                collectButton.setText(R.string.collect_reward)
                collectButton.visibility = View.VISIBLE

                rewardButton.setText(R.string.collect_reward)
                rewardButton.visibility = View.GONE
            }

            70 -> {
                binding.contentContainer.visibility = View.VISIBLE
                refreshMissionContent()
            }
        }
    }

    /**
     * Runs only when the fragment becomes visible again and repeats the reload steps of
     * refreshMissionContent, without touching contentContainer.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (missionType == Mission.MISSTION_TYPE_NINE_GRID) {
                loadMissionState()
                loadNineGridMission()
                loadSecretMissionReward(true)
            } else if (missionType == Mission.MISSTION_TYPE_RANDOM) {
                loadRewards(true)
                grids.clear()
                for (i in 0..8) {
                    val bean = NineGrid()
                    if (response == null) {
                        bean.thumbnail = thumbnails[0]
                    } else {
                        bean.thumbnail = thumbnails[3]
                    }
                    grids.add(bean)
                }
                gridAdapter.notifyDataSetChanged()
                val bean = NineGrid()
                bean.p_Describe = arguments!!.getString("mission describe")
            }


        }
    }

    /**
     * Back always returns true. An open overlay only closes; otherwise the stored bundle is
     * cleared and the fragment is popped.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webShown) {
                hideWebView()
                return true
            }
            MuseumDataManager.getInstance().geoArBundle = null
            requireActivity().supportFragmentManager.popBackStack()
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // The registration check stops a double register on the first start, because onCreate has
        // already registered the bus.
        if (eventBus != null && !eventBus!!.isRegistered(this)) {
            eventBus!!.register(this)
        }
        val info = UserLoginManager.getInstance().getLoginInfo(
            context
        )
        // Sets the userId field before the loaders run, so loadMissionProbability sends the
        // current user.
        userId = if (info != null && !TextUtils.isEmpty(info.serverLoginToken)) {
            info.id
        } else {
            "-1"
        }
        binding.contentContainer.visibility = View.VISIBLE

        if (missionType == Mission.MISSTION_TYPE_NINE_GRID) {
            loadMissionState()
            loadNineGridMission()
            loadSecretMissionReward(true)
        } else if (missionType == Mission.MISSTION_TYPE_RANDOM) {
            loadRewards(true)
            grids.clear()
            for (i in 0..8) {
                val bean = NineGrid()
                // Unlike onHiddenChanged, a finished mission also draws every cell as done, even
                // without a response.
                if (response == null && mission!!.is_finish != "true") {
                    bean.thumbnail = thumbnails[0]
                } else {
                    bean.thumbnail = thumbnails[3]
                }
                grids.add(bean)
            }
            gridAdapter.notifyDataSetChanged()
            val bean = NineGrid()
            bean.p_Describe = arguments!!.getString("mission describe")
            // An unfinished random mission opens its description at once. showDescription reads
            // the text from mission.m_describe, while the bean supplies the title.
            if (mission!!.is_finish != "true") {
                showDescription(bean, selectedIndex)
            }
        }

    }

    /**
     * Unregistering here means bus events are missed while the fragment is stopped; onStart
     * reloads everything to make up for it.
     */
    override fun onStop() {
        super.onStop()
        eventBus?.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(MissionViewModel::class.java)


        // The generic binding names are mapped to role fields here, and the rest of the class uses
        // only those fields.
        rewardButton = binding.primaryButton
        collectButton = binding.secondaryButton
        gridView = binding.itemList
        webContainer = binding.contentLayout
        titleView = binding.captionText
        webView = binding.webView
        confirmButton = binding.actionButton

        binding.footerText.text = missionTitle
        // A description that is empty or only whitespace hides the subtitle instead of showing a
        // blank line.
        if (missionDescribe != null && missionDescribe!!.trim { it <= ' ' }.length > 0) {
            binding.subtitleText.text = missionDescribe
        } else {
            binding.subtitleText.visibility = View.GONE
        }
        collectButton.setOnClickListener(i_2(this, 13))

        binding.titleText.setText(R.string.mission_gets)
        binding.frameBottom.visibility = View.GONE
        binding.frameBottom.setOnClickListener(NineGridClickListener(this, 0))
        binding.frameTop.setOnClickListener(NineGridClickListener(this, 1))

        gridAdapter = NineGridAdapter(this, grids)
        // Three spans give a 3 x 3 layout for the nine cells. The 12 dp spacing is rounded to
        // pixels, for example 31.5 becomes 32 at density 2.625.
        val manager = GridLayoutManager(context, 3)
        gridView.layoutManager = manager
        val spacingValue =
            Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, resources.displayMetrics))
        val spacingItemDecoration = GridSpacingItemDecoration()
        spacingItemDecoration.spanCount = 3
        spacingItemDecoration.spacing = spacingValue
        spacingItemDecoration.reversed = true
        gridView.addItemDecoration(spacingItemDecoration)
        gridView.itemAnimator = DefaultItemAnimator()
        gridView.adapter = gridAdapter

        (binding.loadingView.d as FrameLayout).setOnClickListener(NineGridClickListener(this, 2))
        (binding.loadingView.c as TextView).setText(R.string.loading_content)
        // The later call with 0 sets the background to transparent, so the white color set here
        // does not remain.
        webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        webView.settings.setDefaultFontSize(18)
        webView.settings.javaScriptEnabled = true
        webView.setOnLongClickListener(DescriptionLongClickListener(9))
        webView.setBackgroundColor(0)

        confirmButton.setOnClickListener(NineGridClickListener(this, 3))

        // Random mode relabels the confirm button as the start action; showDescription changes it
        // back to confirm.
        if (missionType == Mission.MISSTION_TYPE_RANDOM) {
            confirmButton.setText(R.string.mission_start)
        }
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked when it is recreated.
        viewModel.getRouteData().observe(viewLifecycleOwner, NineGridDataObserver(this, 0))
        viewModel.getErrorData().observe(viewLifecycleOwner, NineGridDataObserver(this, 1))
        viewModel.getProgressData().observe(viewLifecycleOwner, NineGridDataObserver(this, 2))
    }
}
