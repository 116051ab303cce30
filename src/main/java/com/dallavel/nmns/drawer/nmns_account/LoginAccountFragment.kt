/*
 * Runs the account login screen. It builds the login form once, connects its fields and buttons to
 * listener objects, and sends sign-in results back into the fragment. A Google sign-in result
 * comes in through onActivityResult under request code 20 and goes to handleGoogleAccount, which
 * saves the account in the stored login info and posts it to the server. Every other result goes
 * to the Facebook CallbackManager, which onViewCreated creates and registers a login callback on.
 * onLoginFinished picks the follow-up step from loginFrom, which newInstance sets, and the
 * fragment stays registered with EventBus from onCreate until onDestroy.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import callback.LoginResultCallback
import com.facebook.CallbackManager
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.CallbackManagerImpl.RequestCodeOffset
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dallavel.nmns.ActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener
import com.dallavel.nmns.drawer.my_journey.InputValidationWatcher
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.LoginCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.user_info.UserLoginInfo
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.view.KeyUpListener
import app.dispatch.MultiTypeCallback
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.ScheduledThreadPoolExecutor

class LoginAccountFragment : Fragment(), LoginCallback, KeyUpListener {
    /**
     * Set to the attached context in onAttach.
     */
    @JvmField
    var fragmentContext: Context? = null
    /**
     * Loaded in onAttach from the boolean preference key_nmns_privacy_agree, and false when the
     * key has never been stored.
     */
    @JvmField
    var privacyAgreed: Boolean = false
    /**
     * Inflated on the first onCreateView and returned again on later calls, so the form keeps its
     * text and listeners across view recreation. Being lateinit, it must not be read before that
     * first call.
     */
    lateinit var rootView: View
    /**
     * Filled with the default EventBus in onCreate when still null, and must stay the same
     * instance so that onDestroy unregisters what onCreate registered.
     */
    @JvmField
    var eventBus: org.greenrobot.eventbus.EventBus? = null

    /**
     * Created in onViewCreated, and onActivityResult forwards every non-Google result to it
     * through !!, so such results are expected only after the view exists.
     */
    @JvmField
    var callbackManager: CallbackManager? = null
    /**
     * Holds the last account read from a successful Google sign-in result.
     */
    @JvmField
    var googleAccount: GoogleSignInAccount? = null
    /**
     * Assigned directly by newInstance instead of through the arguments bundle. It selects the
     * branch taken in onLoginFinished.
     */
    @JvmField
    var loginFrom: RequestLoginFrom? = null
    /**
     * Account input field, assigned in onCreateView together with inputLayout.
     */
    lateinit var inputField: TextInputEditText
    lateinit var inputLayout: TextInputLayout


    companion object {
        /**
         * Stores touchPoint in the arguments under TOUCH_POINT and sets from on the field after
         * construction.
         */
        @JvmStatic
        fun newInstance(touchPoint: String?, from: RequestLoginFrom?): LoginAccountFragment {
            return LoginAccountFragment().apply {
                arguments = Bundle().apply {
                    putString("TOUCH_POINT", touchPoint)
                }
            }.also { fragment ->
                fragment.loginFrom = from
            }
        }

    }

    /**
     * Does nothing for a null account. Otherwise it shows the loading view and copies the
     * account's id, name, email, photo URL and ID token into the saved login info with login type
     * 2. It saves that info, passes id, name and email to the user tracker, and posts the id and
     * device id to the Google login endpoint with a callback built from the login manager and this
     * fragment.
     */
    fun handleGoogleAccount(account: GoogleSignInAccount?) {
        if (account != null) {
            rootView!!.findViewById<View>(R.id.login_loading).visibility = View.VISIBLE
            val loginManager = UserLoginManager.getInstance()
            // A missing photo URL is stored as an empty string, so the saved info never holds null
            // for it.
            val photoUrl = if (account.photoUrl == null) "" else account.photoUrl.toString()
            var info: UserLoginInfo? = loginManager.getLoginInfo(activity)
            // Both branches set the same fields. The only difference is whether an existing saved
            // record is updated or a new UserLoginInfo(0) is created.
            if (info == null) {
                info = UserLoginInfo(0)
                info.setId(account.id)
                info.setUserName(account.displayName)
                info.setEmail(account.email)
                info.setPhotoUrl(photoUrl)
                info.setToken(account.idToken)
                info.setLoginType(2)
            } else {
                info.setId(account.id)
                info.setUserName(account.displayName)
                info.setEmail(account.email)
                info.setPhotoUrl(photoUrl)
                info.setToken(account.idToken)
                info.setLoginType(2)
            }
            // Saved before the request is sent, so the stored record already holds this account
            // while the request is in flight.
            loginManager.saveLoginInfo(activity, info)
            ApiRequests.getInstance()
            val fragmentActivity: FragmentActivity? = activity
            account.idToken
            val id = account.id
            val email = account.email
            val displayName = account.displayName
            val loginResponseCallback = com.bumptech.glide.load.engine.d_2(loginManager, this, photoUrl, this, 5)
            val userInfo = com.google.android.gms.internal.mlkit_common.a_2.l("id", id, "name", displayName)
            userInfo.put("email", email)
            ApiRequestManager.getTagInstance().getUserTracker().setUserInfo(userInfo)
            // The request body carries only the account id and the device id; the ID token stays
            // in the saved login info.
            val params = HashMap<String, String?>()
            params["id"] = id
            ApiRequestManager.getTagInstance()
            params["device_id"] = ApiRequestManager.getDeviceId()
            ApiRequestManager.getTagInstance().postRequest(
                fragmentActivity,
                "https://museum-api.example/api/google_login",
                params,
                CommonResponse::class.java,
                loginResponseCallback
            )
        }
    }

    /**
     * MISSION, SIGN_QRCODE and the default case post EventMessage(43) to EventBus, but PUZZLE does
     * not. MISSION (mode 1) and PUZZLE (mode 0) run a LoginDialogTask on the UI thread only while
     * the activity exists and is not finishing. SIGN_QRCODE schedules LoginDialogRunnable mode 2,
     * and any other value, including null, runs mode 4 when the activity exists.
     */
    fun onLoginFinished() {
        val from = loginFrom
        if (from != null && from == RequestLoginFrom.MISSION) {
            org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage(43, ""))
            val fragmentActivity = activity
            if (fragmentActivity != null && !fragmentActivity.isFinishing) {
                fragmentActivity.runOnUiThread(LoginDialogTask(this, fragmentActivity, 1))
            }
        } else if (from != null && from == RequestLoginFrom.SIGN_QRCODE) {
            org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage(43, ""))
            // Waits 1000 ms on the main looper instead of running at once like the other branches.
            Handler(Looper.getMainLooper()).postDelayed(LoginDialogRunnable(this, 2), 1000L)
        } else if (from != null && from == RequestLoginFrom.PUZZLE) {
            val fragmentActivity = activity
            if (fragmentActivity != null && !fragmentActivity.isFinishing) {
                fragmentActivity.runOnUiThread(LoginDialogTask(this, fragmentActivity, 0))
            }
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage(43, ""))
            if (activity != null) {
                activity!!.runOnUiThread(LoginDialogRunnable(this, 4))
            }
        }
        // Runs after every branch, so rootView must already be inflated when this method is
        // called.
        rootView!!.post(LoginDialogRunnable(this, 3))
    }

    // Shows the privacy terms dialog; the confirm action depends on whether a view was passed in.
    fun showPrivacyDialog(view: View?) {
        // Returns before building anything when the fragment is not visible.
        if (!isVisible) {
            return
        }
        val dialog: AlertDialog = androidx.emoji2.text.flatbuffer.a_2.g(AlertDialog.Builder(activity!!), View(activity))
        val webView = androidx.emoji2.text.flatbuffer.a_2.e(
            0,
            androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4),
            dialog,
            R.layout.dialog_privacy_terms,
            com.dallavel.nmns.R.id.content
        ) as WebView
        webView.settings.defaultFontSize = 18
        webView.setOnLongClickListener(DescriptionLongClickListener(1))
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        webView.setBackgroundColor(-1)
        // Each newline in the privacy text becomes <br> so that its line breaks survive HTML
        // rendering.
        webView.loadDataWithBaseURL(
            "",
            android.support.v4.media.a_2.m(
                "<html><body style='color:#757575;font-size:16sp;text-align:justify;'>",
                getString(R.string.privacy_terms_text).replace("\n", "<br>"),
                "</body></html>"
            ),
            "text/html",
            "UTF-8",
            ""
        )
        val agreeCheckBox: CompoundButton = dialog.findViewById<CheckBox>(R.id.agree)!!
        val confirmText = dialog.findViewById<TextView>(R.id.ok)
        // With a view, confirmation goes through ActionClickListener mode 1 bound to that view.
        // Without one, it goes through LoginAccountClickListener mode 4.
        val listener: View.OnClickListener =
            if (view != null) ActionClickListener(this, 1, dialog, view) else LoginAccountClickListener(this, dialog, 4)
        // The confirm listener is not set on the OK view here; it is handed, with that view, to
        // the agree checkbox's change listener.
        agreeCheckBox.setOnCheckedChangeListener(CheckedTextColorListener(confirmText, listener))
        dialog.findViewById<TextView>(R.id.cancel)!!.setOnClickListener(DialogDismissListener(dialog, 0))
        // Screen size is read before show and passed to the window sizing call that follows it.
        val displayMetrics = resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        dialog.show()
        androidx.emoji2.text.flatbuffer.a_2.v(heightPixels, 5, 5, dialog.window, widthPixels * 7 / 7)
    }
    
    /**
     * Consumes only the back key by popping the activity's fragment back stack. Other keys return
     * false so the caller can handle them.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                activity!!.supportFragmentManager.popBackStack()
                true
            }
            else -> false
        }
    }
    
    /**
     * Request code 20 is treated as a Google sign-in result. Every other code is forwarded to the
     * Facebook callbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                // The user successfully logged in
                // Got an ID token from Google. Use it to authenticate
                // with your backend.
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws ApiException for a failed sign-in. That case is caught and
                    // no login is attempted.
                    val account = task.getResult(ApiException::class.java)
                    this.googleAccount = account
                    val id: String? = account.id
                    val displayName: String? = account.displayName
                    // Passes the field that was just set, so handleGoogleAccount sees the same
                    // account.
                    handleGoogleAccount(this.googleAccount)
                } catch (e: ApiException) {
                    // The ApiException status code indicates the detailed failure reason.
                    // Please refer to the GoogleSignInStatusCodes class reference for more information.
                    val code: Int = e.statusCode
                }
            } else {
                // A result other than RESULT_OK runs LoginDialogRunnable mode 1 on the UI thread,
                // but only while an activity is attached.
                if (activity == null || rootView == null) {
                    return
                }
                activity!!.runOnUiThread(LoginDialogRunnable(this, 1))
            }
        } else {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.fragmentContext = context
        
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)

        val dispatch = MultiTypeCallback.getInstance()
        privacyAgreed = MultiTypeCallback.getBooleanPreference(requireContext(), "key_nmns_privacy_agree", false)
    }
    
    /**
     * Makes the window pan instead of resize when the keyboard opens, then registers with
     * EventBus. EventBus rejects a second registration of the same subscriber, so this must stay
     * paired with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    
        if (activity != null) {
            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        if (eventBus == null) {
            eventBus = org.greenrobot.eventbus.EventBus.getDefault()
        }
        eventBus!!.register(this)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (::rootView.isInitialized) {
        } else {
            // Inflated with no parent, so no container layout params are applied to the root.
            rootView = inflater.inflate(R.layout.frag_login, null, false)
            
            val topBar = rootView!!.findViewById<Toolbar>(R.id.toolbar).apply {
                findViewById<TextView>(R.id.toolbar_title).setText(R.string.nmns_account)
            }
            
            inputLayout = rootView!!.findViewById<TextInputLayout>(R.id.til_account)
            inputField = rootView!!.findViewById<TextInputEditText>(R.id.et_account)
            inputField.addTextChangedListener(app.util.ErrorClearingWatcher(this, 1))
            
            val til_password_inner = rootView!!.findViewById<TextInputLayout>(R.id.til_password)
            val et_password = rootView!!.findViewById<TextInputEditText>(R.id.et_password)
            et_password.addTextChangedListener(InputValidationWatcher(this, til_password_inner, 1))
            
            // A single EditorActionListener serves both fields and holds a reference to the
            // password field.
            val editorActionListener = EditorActionListener(this, et_password, 0)
            et_password.setOnEditorActionListener(editorActionListener)
            inputField.setOnEditorActionListener(editorActionListener)
            
            // Both fields share one focus listener.
            val focusScrollListener = FocusScrollListener(this, 0)
            et_password.setOnFocusChangeListener(focusScrollListener)
            inputField.setOnFocusChangeListener(focusScrollListener)
            
            val backButton = topBar.findViewById<FrameLayout>(R.id.backbutton_lay)
            // A single ViewClickListener handles the back button and the Google, Facebook, login
            // and forgot-password buttons. It receives the back button and the password field and
            // layout.
            val loginClickListener = ViewClickListener(this, backButton, et_password, til_password_inner, 0)
            backButton.setOnClickListener(loginClickListener)
            rootView!!.findViewById<View>(R.id.google_login_button).setOnClickListener(loginClickListener)
            rootView!!.findViewById<View>(R.id.facebook_login_button).setOnClickListener(loginClickListener)
            rootView!!.findViewById<View>(R.id.login_button).setOnClickListener(loginClickListener)
            rootView!!.findViewById<View>(R.id.tv_forget_password).setOnClickListener(loginClickListener)
        }
        return rootView
    }
    
    override fun onDestroy() {
        super.onDestroy()
        
        eventBus?.unregister(this)
    }
    
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        
    }
    
    /**
     * Initializes the Facebook SDK and app event logging, then creates a fresh CallbackManager and
     * registers LoginResultCallback on the shared LoginManager. This runs on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    
        FacebookSdk.sdkInitialize(activity!!.applicationContext)
        val application: Application = activity!!.application
        AppEventsLogger.activateApp(application)

        FacebookSdk.setAutoInitEnabled(true)
    
        callbackManager = CallbackManager.Factory.create()
        val loginManager = LoginManager.getInstance()
        val manager = callbackManager
        val facebookCallback = LoginResultCallback(this, 16, view, false)
        // Only the SDK's own CallbackManagerImpl is accepted, and any other type throws
        // FacebookException before the callback is registered.
        if (manager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        // Registers the login callback for the Facebook login request code.
        val requestCode = RequestCodeOffset.Login.toRequestCode()
        loginManager.registerCallback(manager, facebookCallback)
    }

}
