/*
 * AndroidViewModel bound to the Application that declares no state or methods of its own.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class UserQrViewModel(application: Application) : AndroidViewModel(application) {
}
