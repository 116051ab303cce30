/*
 * Handles the "startforeground" and "open_notification_listener_setting" actions in onStart.
 * Depending on the state, it either relaunches MainTabActivity in a fresh task or shows an
 * AlertDialog with a custom layout, whose message names the building with cid "1". Button, cancel
 * and dismiss handling goes to ActionClickListener, DismissClickListener,
 * NotificationDialogCancelListener and DismissHandler. Each onStart ends by replacing the intent
 * with an empty one, so an action is acted on once.
 */
package com.dallavel.nmns

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.service.LocationForegroundService
import com.dallavel.nmns.tool.DeviceTools
import java.util.Locale
import java.util.Objects

/**
 * Shows a confirmation dialog for the "startforeground" and
 * "open_notification_listener_setting" intent actions.
 */
class NotificationDialogActivity : AppCompatActivity() {

    companion object {
        /**
         * Read and cleared in onStart. While it is true, the next start skips the dialog and
         * relaunches the main tabs.
         */
        @JvmField var redirectToMain = false
    }

    /**
     * Returns the simple name of this class for logging purposes.
     */
    private val dialogTag: String by lazy { NotificationDialogActivity::class.java.simpleName }

    /**
     * Holds the dialog built in onStart so that onDestroy can dismiss it if it is still showing.
     */
    private var shownDialog: AlertDialog? = null

    fun logDialogTag() {
        // Resolves the log tag
        dialogTag
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

        DeviceTools.getInstance()
    }

    override fun onDestroy() {
        // The listener is removed first, because DismissHandler state 0 would otherwise call
        // finish() on an activity that is already being destroyed.
        shownDialog?.let {
            it.setOnDismissListener(null)
            it.dismiss()
        }
        shownDialog = null
        super.onDestroy()
        logDialogTag()
        Objects.toString(intent)
    }

    override fun onStart() {
        super.onStart()
        logDialogTag()
        intent.action

        // The flag is cleared before relaunching, so the redirect happens once. CLEAR_TASK drops
        // this task, and the empty intent keeps a later onStart from acting on the old action.
        if (redirectToMain) {
            redirectToMain = false
            val intent = Intent(this, MainTabActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
            setIntent(Intent())
            return
        }

        when (intent.action) {
            "startforeground",
            "open_notification_listener_setting"
                -> {
                // Asked to start the service while it runs already (non-zero state), no
                // confirmation is asked and the user goes straight to the main tabs in a fresh
                // task; the running service's Hide still asks for the notification access.
                if (intent.action == "startforeground" && LocationForegroundService.serviceState != 0) {
                    redirectToMain = false
                    val intent = Intent(this, MainTabActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    startActivity(intent)
                    finish()
                    setIntent(Intent())
                    return
                }

                // initial db
                AppDatabase.init(baseContext)

                // Not null here, because the when matched one of the two strings.
                val action = intent.action!!
                logDialogTag()
                var title: String? = null

                val mDataStore = MuseumDataManager.getInstance()
                val buildingInfo = mDataStore.loadAllBuildings()
                val infoData = mDataStore.infoData

                // The name comes from infoData.hall_info when that is loaded, otherwise from the
                // buildings list. The elvis falls back to BUILDINGNAME.NMNS whenever neither
                // yields a title; only entries with cId "1" count.
                val buildName: String? = if (infoData != null) {
                    // region building define
                    for (info in infoData.hall_info) {
                        info.cId
                        info.title
                        val language = Locale.getDefault().language
                        if (info.cId == "1") {
                            title = info.title

                            // title starts as info.title and then changes by language. "en" tries
                            // titleEn, then title, then titleJp. "zh" tries title, then titleJp.
                            // "ja" uses titleJp if it is not empty. Other languages keep title.
                            // For example, with "en", an empty titleEn and a title of "X", the
                            // result is "X". The loop does not break, so a later cId "1" entry
                            // overrides an earlier one.
                            when (language) {
                                "zh" -> {
                                    if (info.title != null && info.title.isNotEmpty()) {
                                        title = info.title
                                    } else if (info.titleJp != null && info.titleJp.isNotEmpty()) {
                                        title = info.titleJp
                                    }
                                }

                                "en" -> {
                                    if (info.titleEn != null && info.titleEn.isNotEmpty()) {
                                        title = info.titleEn
                                    } else if (info.title != null && info.title.isNotEmpty()) {
                                        title = info.title
                                    } else if (info.titleJp != null && info.titleJp.isNotEmpty()) {
                                        title = info.titleJp
                                    }
                                }

                                "ja" -> {
                                    if (info.titleJp != null && info.titleJp.isNotEmpty()) {
                                        title = info.titleJp
                                    }
                                }
                            }

                        }
                    }
                    title
                } else {
                    // Here the first building with c_Id "1" wins. If none matches, or the list is
                    // null, title stays null and the default applies.
                    if (buildingInfo != null) {
                        for (building in buildingInfo.buildings) {
                            if (building.c_Id == "1") {
                                title = building.name
                                break
                            }
                        }
                    }
                    title

                } ?: BUILDINGNAME.NMNS.toString()
                // endregion building define

                val message: String = when (action) {
                    "startforeground" -> {
                        // buildName is spliced between start and end and appears again at the
                        // close of end, so it occurs twice in the message.
                        val appName = getString(R.string.app_name)
                        val start = "Do you want $appName to keep providing newest information of "
                        val end = " ? iCobo will close when you leave or you can stop iCobo by click \"Stop\".\nYou also can click \"Hide\" to gone notification if you want. And $appName still will stop when you leave $buildName."
                        start + buildName + end
                    }

                    "open_notification_listener_setting" -> {
                        val appName = getString(R.string.app_name)
                        "Please allow $appName to access notification if you want to hide the notification.  And $appName will stop when you leave \"" + buildName + "\"."
                    }

                    else -> "Opps, should not show this message!!"
                }
                val dialogBuilder = AlertDialog.Builder(this)
                dialogBuilder.setTitle(null)

                val dialogContentView = View(this)
                // The dialog is shown with a blank view first, and its content is replaced
                // afterwards. The layout set below therefore replaces whatever AlertDialog
                // installs on first show, and the later findViewById calls search that layout.
                val dialog = dialogBuilder.setView(dialogContentView).create()
                shownDialog = dialog
                dialog.show()
                val window = dialog.window!!
                // A transparent window background lets the layout draw its own shape instead of
                // the default dialog frame.
                window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                if (this.title != null) {
                    dialog.setContentView(R.layout.dialog_powered_by_img_layout)
                    dialog.findViewById<TextView>(R.id.title).text = this.title
                } else {
                    dialog.setContentView(R.layout.dialog_powered_by_img_no_icon_layout)
                }
                dialog.findViewById<TextView>(R.id.content).text = message

                // Both actions use the same ActionClickListener in state 0, which receives the
                // action string to tell them apart.
                val continueButton = dialog.findViewById<TextView>(R.id.bt_continue)
                continueButton.setOnClickListener(
                    ActionClickListener(
                        action,
                        0,
                        this@NotificationDialogActivity,
                        dialog
                    )
                )

                val cancelButton = dialog.findViewById<TextView>(R.id.bt_cancel)
                // A back-press cancel also dismisses the dialog, so every way of closing it
                // reaches DismissHandler state 0, which finishes this activity.
                cancelButton.setOnClickListener(DismissClickListener(0, dialog, this))
                dialog.setOnCancelListener(NotificationDialogCancelListener())
                dialog.setOnDismissListener(DismissHandler(this, 0))

                dialog.show()
            }
        }

        // Reached on every path that did not return early, including an unmatched action.
        setIntent(Intent()) // resetIntent
    }

    override fun onStop() {
        super.onStop()
        logDialogTag()
        Objects.toString(intent)
    }
}
