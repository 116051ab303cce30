/*
 * Shared click handler for two screens, chosen by mode. Mode 0 runs the login screen: back,
 * account login, the privacy policy link, and Facebook and Google sign-in. Any other mode handles
 * three targets on the mission screen. The three view parameters mean different things in each
 * mode and are matched against the clicked view's id. In mode 0 the account path checks the name
 * and then the password rule by rule, stops at the first failure, and shows that error on the
 * matching input layout; each sign-in path waits for privacy consent and shows the loading view
 * before it starts.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.barcode.DispatchCallback
import app.dispatch.ClickDispatcher
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.MainTabTask
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.FacebookLoginHolder
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.mission.MissionFragment
import com.dallavel.nmns.mission.MissionIntroFragment
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.multi_navi.BundleUtils
import com.dallavel.nmns.network.ApiRequests
import com.facebook.GraphRequest
import java.util.Arrays

class ViewClickListener(private val fragment: Fragment,
                        private val p_frameLayout: FrameLayout,
                        private val p_targetView: View,
                        private val p_addView: View,
                        private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // In mode 0, p_frameLayout is the back control, usernameEditText supplies the
                // value sent as password, and usernameTextLayout shows password errors; the
                // account name comes from loginFragment.inputField.
                val loginFragment = fragment as LoginAccountFragment
                val frameLayout = p_frameLayout
                val usernameEditText = p_targetView as TextInputEditText
                val usernameTextLayout = p_addView as TextInputLayout
                // Without a context or an activity the click does nothing.
                if (loginFragment.context != null && loginFragment.activity != null) {
                    // Branches are tried in order against the clicked id, and each of the other
                    // buttons is looked up in rootView on every click.
                    if (view.id == frameLayout.id) {
                        // The keyboard is closed from whichever field has focus before the screen
                        // is popped.
                        if (loginFragment.inputField.isFocused) {
                            (loginFragment.activity as MainTabActivity).hideKeyboard(loginFragment.inputField.windowToken)
                            loginFragment.inputField.clearFocus()

                        } else if (usernameEditText.isFocused) {
                            com.google.android.gms.internal.mlkit_common.a_2.s(usernameEditText, loginFragment.activity as MainTabActivity)
                        }

                        loginFragment.activity!!.supportFragmentManager.popBackStack()

                    } else if (view.id == loginFragment.rootView.findViewById<View>(R.id.login_button).id) {
                        // If either field's text is null, the click does nothing.
                        if (loginFragment.context != null && loginFragment.inputField.text != null && usernameEditText.text != null) {
                            // Both values are trimmed, so leading and trailing spaces neither
                            // count toward the lengths nor get sent.
                            val userName = loginFragment.inputField.text.toString().trim()
                            // The password is checked only after the name passes. It must be 8 to
                            // 20 characters, not all digits, not all letters, and use the same
                            // character set as the name. For example, "12345678" and "abcdefgh"
                            // fail, while "abc12345" passes.
                            val password = usernameEditText.text.toString().trim()

                            // Name rules are checked in this order: not empty, 5 to 50 characters,
                            // then only letters, digits, dot, @, hyphen and underscore. For
                            // example, "ab.c" fails on its length of 4 before the format check is
                            // reached.
                            if (TextUtils.isEmpty(userName)) {
                                loginFragment.inputLayout.boxStrokeColor = ContextCompat.getColor(loginFragment.context!!, R.color.Red)
                                loginFragment.inputLayout.error = loginFragment.getString(R.string.register_nmns_empty_field_tip)

                            } else if (userName.length < 5) {
                                loginFragment.inputLayout.boxStrokeColor = ContextCompat.getColor(loginFragment.context!!, R.color.Red)
                                loginFragment.inputLayout.error = loginFragment.getString(R.string.register_nmns_min_length_tip)

                            } else if (userName.length > 50) {
                                loginFragment.inputLayout.boxStrokeColor = ContextCompat.getColor(loginFragment.context!!, R.color.Red)
                                loginFragment.inputLayout.error = loginFragment.getString(R.string.register_nmns_max_length_tip)

                            } else if (!userName.matches("^[A-Za-z0-9.@\\-_]+\$".toRegex())) {
                                loginFragment.inputLayout.boxStrokeColor = ContextCompat.getColor(loginFragment.context!!, R.color.Red)
                                loginFragment.inputLayout.error = loginFragment.getString(R.string.register_nmns_invalid_format_tip)

                            } else if (TextUtils.isEmpty(password)) {
                                usernameTextLayout.setBoxStrokeColor(ContextCompat.getColor(loginFragment.context!!, R.color.Red))
                                usernameTextLayout.setError(loginFragment.getString(R.string.register_nmns_empty_field_tip))

                            } else if (password.length < 8) {
                                usernameTextLayout.setBoxStrokeColor(ContextCompat.getColor(loginFragment.context!!, R.color.Red))
                                usernameTextLayout.setError((loginFragment.getString(R.string.register_nmns_min_length_tip)))

                            } else if (password.length > 20) {
                                usernameTextLayout.setBoxStrokeColor(ContextCompat.getColor(loginFragment.context!!, R.color.Red))
                                usernameTextLayout.setError((loginFragment.getString(R.string.register_nmns_max_length_tip)))

                            } else if (TextUtils.isDigitsOnly(password) || password.matches("^[a-zA-Z]*".toRegex())) {
                                // matches() tests the whole string, so ^[a-zA-Z]* holds only for a
                                // password made of letters alone.
                                usernameTextLayout.setBoxStrokeColor(ContextCompat.getColor(loginFragment.context!!, R.color.Red))
                                usernameTextLayout.setError(loginFragment.getString(R.string.register_nmns_invalid_format_tip))

                            } else if (!password.matches("^[A-Za-z0-9.@\\-_]+\$".toRegex())) {
                                usernameTextLayout.setBoxStrokeColor(ContextCompat.getColor(loginFragment.context!!, R.color.Red))
                                usernameTextLayout.setError(loginFragment.getString(R.string.register_nmns_invalid_format_tip))

                            } else if (!loginFragment.privacyAgreed) {
                                // While consent is missing, the dialog is shown, the keyboard is
                                // closed and nothing is sent.
                                loginFragment.showPrivacyDialog(view)

                                if (loginFragment.activity != null) {
                                    (loginFragment.activity as MainTabActivity).hideKeyboard(view.windowToken)
                                }

                            } else {
                                if (loginFragment.activity != null) {
                                    (loginFragment.activity as MainTabActivity).hideKeyboard(view.windowToken)
                                }

                                // The loading view is shown before the request; DispatchCallback,
                                // built on the login fragment, handles the response.
                                loginFragment.rootView.findViewById<View>(R.id.login_loading).visibility = View.VISIBLE

                                // sign in with account and password, sending this device's id along
                                ApiRequests.getInstance()
                                val context = loginFragment.fragmentContext
                                val callback = DispatchCallback(loginFragment, 10)
                                val params = com.google.android.gms.internal.mlkit_common.a_2.l("account", userName, "password", password)
                                ApiRequestManager.getTagInstance()
                                params.put("device_id", ApiRequestManager.getDeviceId())
                                // The reply is parsed as CommonResponse and delivered to callback.
                                ApiRequestManager.getTagInstance().postRequest(context, "https://museumapi.example/api/login", params, CommonResponse::class.java, callback)
                            }
                        }

                    } else if (view.id == loginFragment.rootView.findViewById<View>(R.id.nmns_pp_link).id) {
                        // Opens the privacy policy address from resources in whichever app handles
                        // ACTION_VIEW.
                        loginFragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(loginFragment.getString(R.string.nmns_privacy_policy_link))))

                    } else if (view.id == loginFragment.rootView.findViewById<View>(R.id.facebook_login_button).id) {
                        // Facebook sign-in also waits for privacy consent.
                        if (!loginFragment.privacyAgreed) {
                            loginFragment.showPrivacyDialog(view)

                        } else {
                            val accessToken = AccessToken.getCurrentAccessToken()
                            // A stored token counts only if it has not expired.
                            val isLoggedIn = accessToken != null && !accessToken.isExpired

                            loginFragment.rootView.findViewById<View>(R.id.login_loading).visibility = View.VISIBLE

                            if (isLoggedIn) {
                                // request the profile fields of the logged in user
                                val userLoginManager = UserLoginManager.getInstance()
                                // An existing session skips the login dialog: FacebookLoginHolder
                                // receives the profile fields requested below.
                                val graphCallback = FacebookLoginHolder(userLoginManager, loginFragment, accessToken, loginFragment)
                                val request = GraphRequest.newMeRequest(accessToken, graphCallback)
                                request.parameters = BundleUtils.withString("fields", "id,name,email,gender,birthday")
                                request.executeAsync()

                            } else {
                                UserLoginManager.getInstance()
                                // A new login starts when no token exists or the stored one has expired.
                                if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken()!!.isExpired) {
                                    val loginManager = LoginManager.getInstance()
                                    val permissions: Collection<String> = Arrays.asList("public_profile", "email", "user_birthday")
                                    for (permission in permissions) {
                                        // Any publish or manage permission in the list throws
                                        // FacebookException before login starts.
                                        if (LoginManager.isPublishPermission(permission)) {
                                            throw FacebookException(android.support.v4.media.a_2.m("Cannot pass a publish or manage permission (",
                                                    permission, ") to a request for read authorization"))
                                        }
                                    }

                                    // Passing the fragment lets the login result come back to it.
                                    loginManager.logInWithReadPermissions(loginFragment, permissions)
                                }
                            }
                        }

                    } else if (view.id == loginFragment.rootView.findViewById<View>(R.id.google_login_button).id) {
                        if (!loginFragment.privacyAgreed) {
                            loginFragment.showPrivacyDialog(view)

                        } else {
                            loginFragment.rootView.findViewById<View>(R.id.login_loading).visibility = View.VISIBLE

                            val userLoginManager = UserLoginManager.getInstance()
                            // Returns null when no Google account has signed in on this device
                            // before.
                            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(loginFragment.activity!!)
                            if (lastSignedInAccount != null) {
                                lastSignedInAccount.displayName
                                lastSignedInAccount.id
                                // An earlier account is passed straight to the fragment without
                                // showing the sign-in screen.
                                loginFragment.handleGoogleAccount(lastSignedInAccount)

                            } else {
                                userLoginManager.initGoogleSignIn(loginFragment.context)
                                val signInIntent = userLoginManager.googleSignInClient.signInIntent
                                // Request code 20 identifies the Google sign-in result when it
                                // returns to the activity.
                                loginFragment.activity!!.startActivityForResult(signInIntent, 20)
                            }
                        }
                    }
                }
            }

            else -> {
                // Outside mode 0 the three views are targets on the mission screen, and the
                // fragment must be a MissionFragment or the cast throws.
                val view02 = p_frameLayout
                val imageView = p_targetView
                val editView = p_addView

                val missionFragment = fragment as MissionFragment
                if (view.id == view02.id) {
                    // Runs MainTabTask with the activity on the UI thread; activity!! throws if
                    // the fragment is detached.
                    val activity = missionFragment.activity as MainTabActivity?
                    activity!!.runOnUiThread(MainTabTask(activity, 8))

                } else if (view.id == imageView.id) {
                    // The touch point is the clicked view's centre in its parent's coordinates,
                    // written as "x,y". For example, x 100 and width 51 give 100 + 25 = 125,
                    // because the half width uses integer division before it becomes a float.
                    val touchPoint = (view.x + (view.measuredWidth / 2).toFloat()).toInt().toString() + "," + (view.y + (view.measuredHeight / 2).toFloat()).toInt().toString()
                    if (missionFragment.activity != null) {
                        val fragment = MissionIntroFragment()
                        val data = Bundle()
                        // The string is stored as a Serializable under the TOUCH_POINT key in the
                        // new fragment's arguments.
                        data.putSerializable("TOUCH_POINT", touchPoint)
                        fragment.arguments = data
                        (missionFragment.activity as MainTabActivity).addFragment(fragment)
                    }

                } else if (view.id == editView.id) {
                    val loginInfo = UserLoginManager.getInstance().getLoginInfo(missionFragment.activity)
                    // Only a user with a non-empty server token can open the edit dialog; anyone
                    // else goes to the helper with a ClickDispatcher on the mission fragment.
                    if (loginInfo != null && !TextUtils.isEmpty(loginInfo.serverLoginToken)) {
                        missionFragment.showEditDialog()

                    } else {
                        com.google.gson.internal.d_2.f().v(missionFragment.activity, ClickDispatcher(missionFragment, 17))
                    }
                }
            }
        }
    }
}
