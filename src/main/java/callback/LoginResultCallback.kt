package callback

import android.os.Bundle
import android.view.View
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment
import com.dallavel.nmns.manager.FacebookLoginHolder
import com.dallavel.nmns.manager.UserLoginManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult

/**
 * The Facebook login's answer on the login screen (kind 16). A granted login asks for the user's
 * profile fields, as the login button does for a login already held; a cancelled or failed login
 * takes the loading view away and leaves the user on the screen.
 */
class LoginResultCallback(
    val fragment: LoginAccountFragment,
    val kind: Int,
    val view: View,
    val flag: Boolean
) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        val accessToken = result.accessToken
        val graphCallback = FacebookLoginHolder(UserLoginManager.getInstance(), fragment, accessToken, fragment)
        val request = GraphRequest.newMeRequest(accessToken, graphCallback)
        request.parameters = Bundle().apply { putString("fields", "id,name,email,gender,birthday") }
        request.executeAsync()
    }

    override fun onCancel() {
        view.findViewById<View>(R.id.login_loading)?.visibility = View.GONE
    }

    override fun onError(error: FacebookException) {
        view.findViewById<View>(R.id.login_loading)?.visibility = View.GONE
    }
}
