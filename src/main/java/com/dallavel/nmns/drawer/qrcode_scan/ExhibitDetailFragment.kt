/*
 * Shows one exhibit's title, HTML body, floor link, cover image, up to four narration tracks and
 * an optional YouTube video. The exhibit either arrives serialized in the arguments, read in
 * onAttach, or is loaded by id through ExhibitDetailViewModel in onActivityCreated; either way
 * bindExhibit then fills the views. Views are resolved in onCreateView and onViewCreated, so
 * binding must come after both. Playback state is shared across methods through the four
 * per-language ExoPlayer fields, currentLanguage and currentPlayer. ExhibitPlayerUpdater and other
 * runnables carry work between background threads and the UI thread.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.camera.camera2.internal.s_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.util.d_2
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewbinding.ViewBindings

import bindings.ExhibitDetailBinding
import com.google.android.material.button.MaterialButton
import com.google.common.collect.w8
import com.jaedongchicken.ytplayer.YoutubePlayerView
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.MultiActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_events.DrawerEventRunnable
import com.dallavel.nmns.drawer.nmns_account.ChangeObserver
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.tool.DeviceTools
import com.dallavel.nmns.view.KeyUpListener
import app.databinding.ToolbarLayoutBinding
import app.task.TaskRunner

import java.util.Locale
import java.util.regex.Pattern

/**
 * Implements KeyUpListener so a back key release pops this fragment or goes back in the hosting
 * activity.
 */
class ExhibitDetailFragment : Fragment(), KeyUpListener {
    /**
     * One player per narration language; onDestroy releases each non-null one and sets it back to
     * null.
     */
    var englishPlayer: ExoPlayer? = null
    var japanesePlayer: ExoPlayer? = null
    var taiwanesePlayer: ExoPlayer? = null
    var chinesePlayer: ExoPlayer? = null
    /**
     * Set by startPlayback to the player matching currentLanguage; pausePlayback and resetPlayer
     * act only on this one.
     */
    var currentPlayer: ExoPlayer? = null

    /**
     * Per-language ready flags, cleared by loadAudioTracks before its background thread starts.
     */
    var chineseReady = false
    var englishReady = false
    var japaneseReady = false
    var taiwaneseReady = false

    var isLoading = false
    var lastPosition: Long = 0
    var currentTimeView: TextView? = null
    var durationView: TextView? = null

    /**
     * Track URLs copied from the exhibit in bindExhibit; a null or empty value hides that
     * language's button and label.
     */
    var chineseAudio: String? = null
    var englishAudio: String? = null
    var japaneseAudio: String? = null
    var taiwaneseAudio: String? = null

    /**
     * Holds one of "CH", "EN", "JP" or "TWT"; bindExhibit chooses it from the device locale and
     * the available tracks, and startPlayback maps it to a player.
     */
    var currentLanguage = "CH"

    var exhibit: Exhibit? = null
    /**
     * Assigned only in onCreateView once every required view is found; onViewCreated dereferences
     * it with !!.
     */
    var binding: ExhibitDetailBinding? = null
    /**
     * Assigned in onActivityCreated; bindExhibit reads viewModel.language, so binding before that
     * point throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ExhibitDetailViewModel

    var titleView: TextView? = null
    var floorView: TextView? = null
    var floorContainer: ConstraintLayout? = null
    var subtitleView: TextView? = null
    var actionButton: TextView? = null
    var contentWebView: WebView? = null
    var headerLayout: ViewGroup? = null
    var mediaLayout: ViewGroup? = null

    /**
     * Each button's tag carries its track URL, or null when the track is absent.
     */
    var chineseAudioButton: ImageView? = null
    var englishAudioButton: ImageView? = null
    var japaneseAudioButton: ImageView? = null
    var taiwaneseAudioButton: ImageView? = null

    var chineseLabel: TextView? = null
    var englishLabel: TextView? = null
    var japaneseLabel: TextView? = null
    var taiwaneseLabel: TextView? = null

    var playerLayout: ViewGroup? = null
    var youtubePlayer: YoutubePlayerView? = null

    var playButton: ImageView? = null
    var progressBar: SeekBar? = null
    var isSeeking = false

    var coverImage: ImageView? = null

    /**
     * Computed once, on first access, from the runtime class name.
     */
    val logTag: String by lazy {
        javaClass.simpleName
    }

    /**
     * Empty string when there is no "url" argument, so exhibitId can test isNotEmpty without a
     * separate null check.
     */
    val url: String? by lazy {
        if (arguments != null && arguments!!.containsKey("url")) {
            arguments!!.getString("url")
        } else ""
    }

    /**
     * An explicit "eid" argument wins; otherwise the "id" query parameter of url is used; -1 when
     * that parameter is missing or not an integer, or when neither source exists.
     */
    val exhibitId: Int? by lazy {
        if (arguments != null && arguments!!.containsKey("eid")) {
            arguments!!.getInt("eid")
        } else if (url!!.isNotEmpty()) {
            // For a url whose query holds id=42 this yields 42; id=abc fails toIntOrNull and
            // yields -1.
            Uri.parse(url).getQueryParameter("id")?.toIntOrNull() ?: -1
        } else -1
    }

    /**
     * Width in pixels of the default display, computed once on first access; requireActivity
     * throws if the fragment is not attached at that moment.
     */
    val screenWidth: Int? by lazy {
        val size = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(size)
        size.widthPixels
    }

    /**
     * Acts only while the current player is set to play: it clears playWhenReady and puts the main
     * button back to its play icon. onPause calls this, so audio stops when the fragment leaves
     * the foreground while the player itself stays allocated.
     */
    fun pausePlayback() {
        currentPlayer?.let {
            if (it.playWhenReady) {
                val playDrawable = resources.getDrawable(R.drawable.baseline_play_primary_24)
                playButton?.setImageResource(R.drawable.baseline_play_circle_primary_24)
                currentPlayer?.playWhenReady = false
            }
        }
    }

    /**
     * Chooses the player for currentLanguage, formats its duration and position as m:ss, hands
     * these to the UI thread, starts playback and posts TaskRunner on the main looper.
     */
    fun startPlayback() {
        val pauseDrawable = resources.getDrawable(R.drawable.outline_pause_gray_24)
        val playDrawable = resources.getDrawable(R.drawable.baseline_play_primary_24)

        // An unrecognised language code leaves the previously selected player in place.
        currentPlayer =
            when (currentLanguage) {
                "CH" -> chinesePlayer
                "EN" -> englishPlayer
                "JP" -> japanesePlayer
                "TWT" -> taiwanesePlayer
                else -> currentPlayer
            }

        currentPlayer?.let { player ->
            val totalDuration = if (player.duration == C.TIME_UNSET) -1 else player.duration.toInt()
            val totalMinutes = (totalDuration / 1000) / 60
            val totalSeconds = (totalDuration / 1000) % 60

            val durationLabel = "$totalMinutes:${String.format("%02d", totalSeconds)}"
            currentPlayer?.let { cp ->
                val position = cp.currentPosition.toInt()
                val positionMinutes = (position / 1000) / 60
                val positionSeconds = (position / 1000) % 60
                val positionLabel = "$positionMinutes:${String.format("%02d", positionSeconds)}"

                // DrawerEventRunnable receives the position label, the raw total duration in
                // milliseconds and the duration label.
                activity?.runOnUiThread(
                        DrawerEventRunnable(this, positionLabel, totalDuration, durationLabel, 1)
                )
                currentPlayer?.playWhenReady = true
                playButton?.setImageResource(R.drawable.baseline_pause_circle_primary_24)
                val handler = Handler(Looper.getMainLooper())
                // The same main-looper handler that posts TaskRunner is also passed into it.
                handler.post(TaskRunner(14, this, handler))
            }
        }
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it posts ExhibitPlayerUpdater mode 0
     * to the UI thread, then runs mode 1 on a new background thread.
     */
    fun loadAudioTracks() {
        if (activity == null) return

        activity?.runOnUiThread(
                ExhibitPlayerUpdater(
                        this, 0))

        // Reset state
        chineseReady = false
        // The flags are cleared before the thread starts, so anything the thread sets cannot be
        // overwritten by this reset.
        englishReady = false
        japaneseReady = false
        taiwaneseReady = false

        Thread(
                ExhibitPlayerUpdater(
                        this, 1)
        ).start()
    }

    /**
     * Copies the exhibit's track URLs into the fields, binds title and body, and starts the cover
     * image load. It then shows or hides each language button, picks the starting language, loads
     * audio when any track exists and sets up the video and floor link.
     */
    fun bindExhibit(exhibit: Exhibit) {
        val language = Locale.getDefault().language
        val imageUrl = exhibit.image
        val chineseAudio = exhibit.audio
        val englishAudio = exhibit.audioEn
        val japaneseAudio = exhibit.audioJp
        val taiwaneseAudio = exhibit.audio_twt
        val hakkaAudio = exhibit.audio_hak
        val videoString = exhibit.video
        val videoId = exhibit.video
        val audioUrl = exhibit.audioJp

        // The fields, not the locals, are what other methods see after this call returns.
        this.chineseAudio = chineseAudio
        this.englishAudio = englishAudio
        this.japaneseAudio = japaneseAudio
        this.taiwaneseAudio = taiwaneseAudio

        // Title and body follow the view model's language, whereas the starting audio track below
        // follows the device locale.
        bindTitleAndContent(viewModel.language)

        if (imageUrl != null && imageUrl.isNotEmpty()) {
            // The placeholder is shown at once; the thread started next receives the image URL,
            // the value 21, this fragment and the exhibit.
            coverImage?.setImageResource(R.drawable.ic_placeholder)
            coverImage?.visibility = View.VISIBLE
            val imageHandler = d_2(imageUrl, 21, this, exhibit)
            Thread(imageHandler).start()
        } else {
            coverImage?.visibility = View.GONE
        }

        // Becomes true if at least one of the four track URLs is non-empty, and then decides the
        // header visibility and whether tracks are loaded.
        var hasMedia = false
        // The same pattern repeats for each language: an empty URL hides the button and label and
        // clears the tag, and a present URL shows both and stores the URL in the tag.
        if (TextUtils.isEmpty(chineseAudio)) {
            chineseAudioButton?.visibility = View.GONE
            chineseLabel?.visibility = View.GONE
            chineseAudioButton?.tag = null
        } else {
            chineseAudioButton?.visibility = View.VISIBLE
            chineseLabel?.visibility = View.VISIBLE
            chineseAudioButton?.tag = chineseAudio
            hasMedia = true
        }

        if (TextUtils.isEmpty(englishAudio)) {
            englishAudioButton?.visibility = View.GONE
            englishLabel?.visibility = View.GONE
            englishAudioButton?.tag = null
        } else {
            englishAudioButton?.visibility = View.VISIBLE
            englishLabel?.visibility = View.VISIBLE
            englishAudioButton?.tag = englishAudio
            hasMedia = true
        }

        if (TextUtils.isEmpty(japaneseAudio)) {
            japaneseAudioButton?.visibility = View.GONE
            japaneseLabel?.visibility = View.GONE
            japaneseAudioButton?.tag = null
        } else {
            japaneseAudioButton?.visibility = View.VISIBLE
            japaneseLabel?.visibility = View.VISIBLE
            japaneseAudioButton?.tag = japaneseAudio
            hasMedia = true
        }

        if (TextUtils.isEmpty(taiwaneseAudio)) {
            taiwaneseAudioButton?.visibility = View.GONE
            taiwaneseLabel?.visibility = View.GONE
            taiwaneseAudioButton?.tag = null
        } else {
            taiwaneseAudioButton?.visibility = View.VISIBLE
            taiwaneseLabel?.visibility = View.VISIBLE
            taiwaneseAudioButton?.tag = taiwaneseAudio
            hasMedia = true
        }

        // The main play button is made visible even when no track exists.
        playButton?.visibility = View.VISIBLE

        // The locale's own track is preferred, then a fixed fallback order. For example, with
        // locale "en", no English track and a Chinese track present, the result is "CH". If all
        // four tracks are empty it stays "CH".
        currentLanguage = "CH"
        if (language != null) {
            when (language) {
                "ja" -> {
                    if (!TextUtils.isEmpty(japaneseAudio)) {
                        currentLanguage = "JP"
                    } else if (!TextUtils.isEmpty(chineseAudio)) {
                        currentLanguage = "CH"
                    } else if (!TextUtils.isEmpty(englishAudio)) {
                        currentLanguage = "EN"
                    } else if (!TextUtils.isEmpty(taiwaneseAudio)) {
                        currentLanguage = "TWT"
                    }
                }
                "en" -> {
                    if (!TextUtils.isEmpty(englishAudio)) {
                        currentLanguage = "EN"
                    } else if (!TextUtils.isEmpty(chineseAudio)) {
                        currentLanguage = "CH"
                    } else if (!TextUtils.isEmpty(japaneseAudio)) {
                        currentLanguage = "JP"
                    } else if (!TextUtils.isEmpty(taiwaneseAudio)) {
                        currentLanguage = "TWT"
                    }
                }
                "twt" -> {
                    if (!TextUtils.isEmpty(taiwaneseAudio)) {
                        currentLanguage = "TWT"
                    } else if (!TextUtils.isEmpty(chineseAudio)) {
                        currentLanguage = "CH"
                    } else if (!TextUtils.isEmpty(englishAudio)) {
                        currentLanguage = "EN"
                    } else if (!TextUtils.isEmpty(japaneseAudio)) {
                        currentLanguage = "JP"
                    }
                }
                else -> {

                    if (!TextUtils.isEmpty(chineseAudio)) {
                        currentLanguage = "CH"
                    } else if (!TextUtils.isEmpty(englishAudio)) {
                        currentLanguage = "EN"
                    } else if (!TextUtils.isEmpty(japaneseAudio)) {
                        currentLanguage = "JP"
                    } else if (!TextUtils.isEmpty(taiwaneseAudio)) {
                        currentLanguage = "TWT"
                    }
                }
            }
        } else if (!TextUtils.isEmpty(chineseAudio)) {
            currentLanguage = "CH"
        } else if (!TextUtils.isEmpty(englishAudio)) {
            currentLanguage = "EN"
        } else if (!TextUtils.isEmpty(japaneseAudio)) {
            currentLanguage = "JP"
        } else if (!TextUtils.isEmpty(taiwaneseAudio)) {
            currentLanguage = "TWT"
        }

        // The selected language's button gets the pause icon and the others get play icons. The !!
        // means all four buttons must already be looked up, which onViewCreated does.
        when (currentLanguage) {
            "CH" -> {
                chineseAudioButton!!.setImageResource(R.drawable.baseline_pause_primary_24)
                englishAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                japaneseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                taiwaneseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
            }
            "EN" -> {
                chineseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                englishAudioButton!!.setImageResource(R.drawable.baseline_pause_primary_24)
                japaneseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                taiwaneseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
            }
            "JP" -> {
                chineseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                englishAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                japaneseAudioButton!!.setImageResource(R.drawable.baseline_pause_primary_24)
                taiwaneseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
            }
            "TWT" -> {
                chineseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                englishAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                japaneseAudioButton!!.setImageResource(R.drawable.baseline_play_primary_24)
                taiwaneseAudioButton!!.setImageResource(R.drawable.baseline_pause_primary_24)
            }
        }


        // Without media only the header is hidden; the player and media layouts keep whatever
        // visibility they already had.
        if (hasMedia) {
            headerLayout?.visibility = View.VISIBLE
            playerLayout?.visibility = View.VISIBLE
            mediaLayout?.visibility = View.VISIBLE
            this.loadAudioTracks()
        } else {
            headerLayout?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(videoString)) {
            youtubePlayer?.visibility = View.VISIBLE
            val pattern =
                "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"
            val compiledPattern = Pattern.compile(pattern)
            val matcher = compiledPattern.matcher(videoString!!)
            val vid: String = if (matcher.find()) matcher.group() else ""

            //we are creating an object with its configurations
            val ytProperty = org.altbeacon.beacon.b()
            ytProperty.b = 0

            //we are adding the video property, and a video listener
            youtubePlayer?.a(vid, ytProperty, YoutubeEventListener(this))
        } else {
            youtubePlayer?.visibility = View.GONE
        }

        floorView?.text = exhibit.floor_name
        // A tap on the floor row goes to MultiActionClickListener with mode 4 and this exhibit.
        floorContainer?.setOnClickListener(MultiActionClickListener(4, this, exhibit))
    }

    /**
     * Reads the title and body from the exhibit for the given language; with no exhibit both are
     * null, so the body view is hidden.
     */
    fun bindTitleAndContent(lang: String?) {
        val title = exhibit?.getTitle(lang)
        if (titleView != null) {
            titleView!!.text = title
        }
        val content = exhibit?.getContent(lang)
        val trimmed: String?
        if (content != null) {
            // strip leading and trailing whitespace and control characters
            var end = content.length - 1
            var start = 0
            var startFound = false
            // For "\n  Hi \t", start advances to 3, then end moves back from 6 to 4, giving "Hi".
            // For an all-whitespace string, start passes end and the result is empty.
            while (start <= end) {
                val ch: Char = content[if (!startFound) start else end]
                val isWhitespace = ch.code <= 32
                if (!startFound) {
                    if (!isWhitespace) {
                        startFound = true
                    } else {
                        start++
                    }
                } else {
                    if (!isWhitespace) {
                        break
                    }
                    end--
                }
            }
            trimmed = content.subSequence(start, end + 1).toString()
        } else {
            trimmed = null
        }

        // The trimmed text only decides visibility. The HTML is built from the untrimmed content,
        // with each newline turned into <br>, so any leading newlines still render as blank lines.
        val hasContent = !TextUtils.isEmpty(trimmed)
        if (hasContent) {
            val html = String.format(
                    "<html><body style='color:#757575;font-size:18sp;text-align:justify;'>%s</body></html>",
                    content?.replace(("\\n").toRegex(), "<br>")
            )
            // An empty base URL and history URL are passed along with the HTML.
            contentWebView?.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
            contentWebView?.visibility = View.VISIBLE
        } else {
            contentWebView?.visibility = View.GONE
        }
    }

    /**
     * Does nothing without a current player. Otherwise it stops playback and seeks to the default
     * position, posts ExhibitPlayerUpdater mode 6, resets every language icon and the main button
     * to play, clears the progress bar and shows a current time of "0:00".
     */
    fun resetPlayer() {
        if (currentPlayer == null) {
            return
        }
        currentPlayer!!.playWhenReady = false
        currentPlayer?.seekToDefaultPosition()
        // Posting through view is skipped once the view is gone, since view is then null.
        view?.post(ExhibitPlayerUpdater(this, 6))

        val defaultDrawable = resources.getDrawable(R.drawable.baseline_play_primary_24)
        chineseAudioButton?.setImageDrawable(defaultDrawable)
        japaneseAudioButton?.setImageDrawable(defaultDrawable)
        englishAudioButton?.setImageDrawable(defaultDrawable)
        taiwaneseAudioButton?.setImageDrawable(defaultDrawable)

        // Above API 23 the bar is passed to w8.l; on 23 and below its progress is set to 0
        // directly.
        if (Build.VERSION.SDK_INT > 23) progressBar?.let { w8.l(it) } else progressBar?.progress = 0
        playButton?.setImageResource(R.drawable.baseline_play_circle_primary_24)

        if (currentPlayer != null) {
            String.format("%02d", (currentPlayer!!.duration.toInt() / 1000) % 60)
            if (currentPlayer != null) {
                currentPlayer!!.currentPosition
                // Evaluates to "0:00", because a reset always reports the start position.
                val positionString = "0:" + String.format("%02d", 0)

                if (activity != null) {
                    activity?.runOnUiThread(
                            CurrentTimeTextUpdater(this, positionString, 0)
                    )
                }
            }
        }
    }


    /**
     * Creates the view model, then binds straight away if onAttach supplied the exhibit. Otherwise
     * it starts a background load for exhibitId and observes the view model's live data with
     * ChangeObserver mode 2, whose callback is where binding happens on this path.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[ExhibitDetailViewModel::class.java]
        val tag = logTag
        arguments?.getString("url")
        if (exhibit != null) {
            exhibit!!.getTitle()
            bindExhibit(exhibit!!)
        } else {
            // Without an activity nothing is loaded and the fragment stays unbound.
            val cx = activity ?: return
            val targetId = exhibitId
            if (targetId != null) {
                viewModel.exhibitId = targetId
                Thread(s_2(viewModel, cx, targetId, 4)).start()
                viewModel.liveData.observe(this, ChangeObserver(this, 2))
            }
        }
    }

    /**
     * Runs before onActivityCreated, which is why the exhibit passed in the arguments is already
     * there when binding decides which path to take.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val tools = DeviceTools.getInstance()
        val args = this.arguments

        if (args != null && args.containsKey("exhibit")) {
            val item = args.getSerializable("exhibit")
            // The cast throws ClassCastException if "exhibit" holds some other serializable type.
            this.exhibit = item as Exhibit
        }
    }

    /**
     * Inflates the layout and looks up each required child view. id is updated before every
     * lookup, so when one is missing the exception names exactly that resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_exhibit_detail, container, false)
        // every required view is looked up in turn; the first missing one is reported below
        var id = R.id.hint_action_bar
        // return@run only leaves this block, falling through to the throw below. The plain return
        // inside it exits onCreateView on success, which works because run is inline.
        run {
            val toolbarIncludeView = ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            val toolbarLayoutBinding = ToolbarLayoutBinding.bind(toolbarIncludeView)
            id = R.id.iv_language_left
            val leadingImage = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.iv_language_right
            val trailingImage = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.exhibitHeaderLayout
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.exhibitDetailActionButton
            ViewBindings.findChildViewById<MaterialButton>(rootView, id) ?: return@run
            id = R.id.poi_detail_view_body
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.poi_detail_view_sound_btns_loading
            val detailLayout = ViewBindings.findChildViewById<RelativeLayout>(rootView, id) ?: return@run
            id = R.id.exhibitDetailFloorContainer
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.poi_info_header_view_ll
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.exhibitDetailHeadAuthor
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.exhibitDetailHeadTitle
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.exhibitChineseAudioButton
            val chineseButton = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.exhibitEnglishAudioButton
            val englishButton = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.poi_info_view_iv_sound_en_layout
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.exhibitEnglishAudioLabel
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.exhibitJapaneseAudioButton
            val japaneseButton = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.poi_info_view_iv_sound_jp_layout
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.exhibitJapaneseAudioLabel
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.poi_info_view_iv_sound_layout
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.exhibitChineseAudioLabel
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.exhibitTaiwaneseAudioButton
            val taiwaneseButton = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.poi_info_view_iv_sound_twt_layout
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.exhibitTaiwaneseAudioLabel
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.poi_info_view_ll_content
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.poi_info_view_ll_content_layout
            ViewBindings.findChildViewById<NestedScrollView>(rootView, id) ?: return@run
            id = R.id.exhibitCoverImage
            val cover = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.exhibitDetailFloor
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.exhibitDetailPostBodyContent
            ViewBindings.findChildViewById<WebView>(rootView, id) ?: return@run
            id = R.id.exhibitYoutubePlayer
            ViewBindings.findChildViewById<YoutubePlayerView>(rootView, id) ?: return@run
            id = R.id.exhibitMediaLayout
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.sound_btns_layout_
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.exhibitPlayerLayout
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.sound_layout_loading
            val playerBar = ViewBindings.findChildViewById<RelativeLayout>(rootView, id) ?: return@run
            id = R.id.exhibitTotalDuration
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.exhibitPlayButton
            val play = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.exhibitCurrentDuration
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.exhibitProgressBar
            ViewBindings.findChildViewById<SeekBar>(rootView, id) ?: return@run

            // The cast assumes the layout root is a ConstraintLayout.
            val rootLayout = rootView as ConstraintLayout
            val bindingInstance = ExhibitDetailBinding(0)
            bindingInstance.root = rootLayout
            bindingInstance.toolbar = toolbarLayoutBinding
            bindingInstance.leadingImage = leadingImage
            bindingInstance.trailingImage = trailingImage
            bindingInstance.detailLayout = detailLayout
            bindingInstance.chineseAudioButton = chineseButton
            bindingInstance.englishAudioButton = englishButton
            bindingInstance.japaneseAudioButton = japaneseButton
            bindingInstance.taiwaneseAudioButton = taiwaneseButton
            bindingInstance.coverImage = cover
            bindingInstance.playerBar = playerBar
            bindingInstance.playButton = play
            binding = bindingInstance
            return rootLayout
        }
        val errorMsg = "Missing required view with ID: "
        val resourceName = rootView.resources.getResourceName(id)
        val fullMsg: String = errorMsg + resourceName
        throw java.lang.NullPointerException(fullMsg)
    }

    /**
     * Releases each player and the YouTube view, then sets the companion flag. That flag is shared
     * by all instances, so any fragment created later sees it in onViewCreated.
     */
    override fun onDestroy() {
        if (chinesePlayer != null) {
            chinesePlayer!!.release()
            chinesePlayer = null
        }
        if (englishPlayer != null) {
            englishPlayer!!.release()
            englishPlayer = null
        }
        if (japanesePlayer != null) {
            japanesePlayer!!.release()
            japanesePlayer = null
        }
        if (taiwanesePlayer != null) {
            taiwanesePlayer!!.release()
            taiwanesePlayer = null
        }
        if (youtubePlayer != null) {
            youtubePlayer!!.destroy()
        }
        super.onDestroy()
        wasDestroyed = true
    }

    /**
     * Only the back key is consumed: it pops the fragment back stack inside MainTabActivity and
     * calls the activity's onBackPressed elsewhere. Any other key returns false and is left to
     * other handlers.
     */
    override fun onKeyUp(key: Int, event: KeyEvent): Boolean {
        if (key == KeyEvent.KEYCODE_BACK) {
            if (activity is MainTabActivity) {
                activity?.supportFragmentManager?.popBackStack()
            } else {
                activity?.onBackPressed()
            }
            return true
        }
        return false
    }

    /**
     * The YouTube view's b() runs before the audio is paused.
     */
    override fun onPause() {
        super.onPause()
        if (youtubePlayer != null) {
            youtubePlayer!!.b()
        }
        pausePlayback()
    }

    /**
     * The four players and the YouTube view are kept across a stop and released in onDestroy.
     */
    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's title bar starts hidden: the exhibit dialogs that show the same layout
        // bind neither of its buttons. Their close button, in turn, has nothing to close here.
        (binding!!.toolbar as ToolbarLayoutBinding).rootView.visibility = View.VISIBLE
        view.findViewById<View>(R.id.btn_dialog_close).visibility = View.GONE
        // Without a "title" argument the shared defaultTitle is shown and the toolbar container is
        // hidden.
        if (arguments != null && arguments!!.containsKey("title")) {
            (binding!!.toolbar as ToolbarLayoutBinding).titleText.text = arguments?.getString("title")
        } else {
            (binding!!.toolbar as ToolbarLayoutBinding).titleText.text = defaultTitle
            (binding!!.toolbar as ToolbarLayoutBinding).container.visibility = View.GONE
        }

        // A sheet-launched fragment hides the container even when a title argument was given.
        if (arguments?.getBoolean("fromPoiSheet", false) == true) {
            (binding!!.toolbar as ToolbarLayoutBinding).container.visibility = View.GONE
        }

        (binding!!.toolbar as ToolbarLayoutBinding).actionContainer.setOnClickListener(ExhibitClickListener(this, 0))

        (binding!!.toolbar as ToolbarLayoutBinding).container.setOnClickListener(ExhibitClickListener(this, 1))

        titleView = view.findViewById(R.id.exhibitDetailHeadTitle)
        subtitleView = view.findViewById(R.id.exhibitDetailHeadAuthor)
        actionButton = view.findViewById(R.id.exhibitDetailActionButton)

        floorContainer = view.findViewById(R.id.exhibitDetailFloorContainer)
        floorView = view.findViewById(R.id.exhibitDetailFloor)
        coverImage = view.findViewById(R.id.exhibitCoverImage)

        headerLayout = view.findViewById(R.id.exhibitHeaderLayout)
        headerLayout?.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_bubble)
        mediaLayout = view.findViewById(R.id.exhibitMediaLayout)
        chineseAudioButton = view.findViewById(R.id.exhibitChineseAudioButton)
        englishAudioButton = view.findViewById(R.id.exhibitEnglishAudioButton)
        japaneseAudioButton = view.findViewById(R.id.exhibitJapaneseAudioButton)
        taiwaneseAudioButton = view.findViewById(R.id.exhibitTaiwaneseAudioButton)

        // One listener instance serves the four language buttons, the play button and, when
        // enabled, the action button.
        val audioClickListener = ExhibitClickListener(this, 2)

        // The action button appears only once the shared companion flag is true, whether onDestroy
        // set it or a caller set it through one of the aliases.
        if (!ExhibitDetailFragment.wasDestroyed) {
            actionButton?.visibility = View.GONE
            actionButton?.setOnClickListener(null)
        } else {
            actionButton?.visibility = View.VISIBLE
            actionButton?.setOnClickListener(audioClickListener)
        }

        chineseAudioButton?.setOnClickListener(audioClickListener)
        englishAudioButton?.setOnClickListener(audioClickListener)
        japaneseAudioButton?.setOnClickListener(audioClickListener)
        taiwaneseAudioButton?.setOnClickListener(audioClickListener)

        chineseLabel = view.findViewById(R.id.exhibitChineseAudioLabel)
        englishLabel = view.findViewById(R.id.exhibitEnglishAudioLabel)
        japaneseLabel = view.findViewById(R.id.exhibitJapaneseAudioLabel)
        taiwaneseLabel = view.findViewById(R.id.exhibitTaiwaneseAudioLabel)

        playerLayout = view.findViewById(R.id.exhibitPlayerLayout)
        playButton = view.findViewById(R.id.exhibitPlayButton)

        playButton?.setOnClickListener(audioClickListener)

        progressBar = view.findViewById(R.id.exhibitProgressBar)
        progressBar?.setOnSeekBarChangeListener(PlaybackSeekListener(this, 0))
        // SRC_IN tinting recolours the progress and background tracks with the primary and pop-up
        // background colours.
        progressBar?.setProgressTintMode(PorterDuff.Mode.SRC_IN)

        val tintColor = ContextCompat.getColor(requireContext(), R.color.color_primary)
        progressBar?.setProgressTintList(ColorStateList.valueOf(tintColor))

        val bgColor = ContextCompat.getColor(requireContext(), R.color.color_pop_bg)
        val bgTint = ColorStateList.valueOf(bgColor)

        progressBar?.setProgressBackgroundTintMode(PorterDuff.Mode.SRC_IN)
        progressBar?.setProgressBackgroundTintList(bgTint)

        // These two are searched inside playerLayout, so they stay null if that layout was not
        // found.
        currentTimeView = playerLayout?.findViewById(R.id.exhibitCurrentDuration)
        durationView = playerLayout?.findViewById(R.id.exhibitTotalDuration)

        contentWebView = view.findViewById(R.id.exhibitDetailPostBodyContent)
        contentWebView?.settings?.setDefaultFontSize(18)
        // Long presses on the body are handed to NoopLongClickListener, and page handling to
        // MultiModeWebViewClient mode 0.
        contentWebView?.setOnLongClickListener(NoopLongClickListener())
        contentWebView?.webViewClient = MultiModeWebViewClient(this, 0)
        contentWebView?.isVerticalScrollBarEnabled = false
        contentWebView?.isHorizontalScrollBarEnabled = false
        contentWebView?.setBackgroundColor(Color.WHITE)

        youtubePlayer = view.findViewById(R.id.exhibitYoutubePlayer)
    }

    /**
     * Two process-wide values shared by every instance; each alias below reads and writes one of
     * them.
     */
    companion object {
        var defaultTitle: String = ""
        var wasDestroyed: Boolean = false

        // Callers elsewhere set the same title and flag under these names.
        var pageTitle: String
            get() = defaultTitle
            set(value) { defaultTitle = value }
        /**
         * openedFromScan, fromExhibitList and fromBeacon all map to the single wasDestroyed flag.
         * Setting fromBeacon = false therefore also clears what onDestroy set, and changes the
         * action button for the next view created.
         */
        var openedFromScan: Boolean
            get() = wasDestroyed
            set(value) { wasDestroyed = value }
        var fromExhibitList: Boolean
            get() = wasDestroyed
            set(value) { wasDestroyed = value }
        /**
         * pageTitle and notificationChannelId share defaultTitle, so setting either one changes
         * the title shown when no "title" argument is given.
         */
        var notificationChannelId: String
            get() = defaultTitle
            set(value) { defaultTitle = value }
        var fromBeacon: Boolean
            get() = wasDestroyed
            set(value) { wasDestroyed = value }
    }
}
