/*
 * Routes clicks from many screens through one View.OnClickListener. The integer kind picks a
 * branch in onClick, and target and payload are cast to whatever types that branch expects. Most
 * branches navigate, either by adding or replacing a fragment through MainTabActivity or by
 * starting an intent. Kinds 6 and 7 instead build an exhibit detail dialog from the same layout,
 * filled from locale-specific exhibit fields. Shared state is reached through static flags on
 * NotificationDialogActivity and ExhibitDetailFragment and through the MuseumDataManager
 * singleton, which supplies cached bitmaps, the current building and floor data. Any other kind
 * hands the click to a second listener and then reports to an ActionCallback.
 */
package com.dallavel.nmns

import actions.ActionCallback
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.emoji2.text.flatbuffer.a_2
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.d_2
import androidx.media3.exoplayer.source.l_2
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener
import com.dallavel.nmns.drawer.my_events.MyScheduleAdapter
import com.dallavel.nmns.drawer.my_events.MyScheduleFragment
import com.dallavel.nmns.drawer.my_events.MySchedulePlacesFragment
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener
import com.dallavel.nmns.drawer.nmns_account.MemberCardsFragment
import com.dallavel.nmns.drawer.nmns_account.QrCodeFragment
import com.dallavel.nmns.drawer.qrcode_scan.NoopLongClickListener
import com.dallavel.nmns.drawer.qrcode_scan.ExhGroupActivity
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.drawer.qrcode_scan.LanguageMenuListener
import com.dallavel.nmns.model.UserQRCodeFeedback
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.model.guide.GuideExhibit
import com.dallavel.nmns.model.guide.ThemeGuide
import com.dallavel.nmns.model.guide.VoiceGuide
import com.dallavel.nmns.multi_navi.CustomizeThemeExhibitViewHolder
import com.dallavel.nmns.multi_navi.CustomizeThemeGuideFragment
import com.dallavel.nmns.multi_navi.HallSearchTestAdapter
import com.dallavel.nmns.multi_navi.ThemeDetailFragment
import com.dallavel.nmns.multi_navi.ThemeNaviFragment
import com.dallavel.nmns.multi_navi.VoiceDetailFragment
import com.dallavel.nmns.multi_navi.VoiceGuideIntroFragment
import com.dallavel.nmns.multi_navi.VoiceNaviFragment
import com.dallavel.nmns.network.retrofit.beans.Exh
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.tool.AnalyticsHelper
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import java.util.Locale
import java.util.regex.Pattern

/**
 * Click listener that performs one of several screen actions, chosen by [kind].
 */
class MultiActionClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * No type check comes before the casts. A kind paired with a target or payload of another type
     * fails with ClassCastException from that branch's cast. In kind 0 the static redirect flag is
     * already set by the time the AlertDialog cast runs; in every other branch the casts come
     * before any side effect.
     */
    override fun onClick(v: View) {
        when (kind) {

            // ── Notification dismiss-and-redirect ───────────────────────────
            0 -> {
                val activity = payload as NotificationDialogActivity
                // The static flag is set before the dialog is dismissed, so it is already true
                // when dismiss runs. Being static, it keeps that value for the process until
                // something reassigns it.
                NotificationDialogActivity.redirectToMain = true
                (target as AlertDialog).dismiss()
                activity.logDialogTag()
            }

            // ── My Schedule: open schedule places ────────────────────────────
            1 -> {
                // Kind 1 reads the schedule from the clicked view's tag rather than from payload.
                // The clicked view must therefore carry a Schedule as its tag; any other tag, or
                // none, throws at this cast.
                val fragment = target as MyScheduleFragment
                val schedule = v.tag as Schedule
                // When the fragment is detached its activity is null, and the click does nothing.
                fragment.activity?.let { act ->
                    val newFragment = MySchedulePlacesFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("data", schedule)
                    // The back-stack tag passed to replaceFragment on the next line is the
                    // adapter's simple class name, not the new fragment's. If the activity is not
                    // a MainTabActivity, that cast throws.
                    newFragment.arguments = bundle
                    (act as MainTabActivity).replaceFragment(newFragment, MyScheduleAdapter::class.java.simpleName)
                }
            }

            // ── Open QR code fragment ────────────────────────────────────────
            2 -> {
                // Kind 2 takes the QR data from payload, but the card name and URL come from the
                // fragment's fields as they are at click time, not when this listener was built.
                val fragment = target as MemberCardsFragment
                val qrData = payload as UserQRCodeFeedback.CardQRCodeData
                fragment.activity?.let { act ->
                    val newFragment = QrCodeFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("qr code data", qrData)
                    bundle.putString("dinosaur_card_name", fragment.cardName)
                    bundle.putString("dinosaur_card_url", fragment.cardUrl)
                    newFragment.arguments = bundle
                    (act as MainTabActivity).addFragment(newFragment)
                }
            }

            // ── Exhibit group: open exhibit detail ───────────────────────────
            3 -> {
                val exh = target as Exh
                val eventActivity = payload as ExhGroupActivity
                try {
                    // A null e_id returns without opening anything. A non-numeric e_id throws
                    // NumberFormatException, which the catch prints and otherwise ignores.
                    val exhId = exh.e_id?.let { Integer.parseInt(it) } ?: return
                    // The static wasDestroyed flag is reset before the new detail fragment is
                    // created, so any code that checks it sees false from here on.
                    ExhibitDetailFragment.wasDestroyed = false
                    val tx = eventActivity.supportFragmentManager.beginTransaction()
                    // The group activity's current title is copied into the detail fragment's
                    // arguments under "title". If binding.titleView is not a TextView, the cast
                    // fails and control lands in the catch below.
                    val title = (eventActivity.binding.titleView as TextView).text.toString()
                    val detailFragment = ExhibitDetailFragment()
                    val args = Bundle()
                    args.putInt("eid", exhId)
                    args.putString("title", title)
                    detailFragment.arguments = args
                    // This replaces whatever occupies main_tab_activity_view_fl and records the
                    // step on the back stack under the fragment's simple name, so Back returns to
                    // the previous content. commitAllowingStateLoss lets the commit go ahead even
                    // after the activity has saved its state, at the cost that the change can be
                    // lost if that state is later restored.
                    tx.replace(R.id.main_tab_activity_view_fl, detailFragment)
                        .addToBackStack(ExhibitDetailFragment::class.simpleName)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {
                    // Every exception in this branch, whether from the title cast or the
                    // transaction, is only printed, and the click then has no visible effect.
                    e.printStackTrace()
                }
            }

            // ── Exhibit detail: language popup ───────────────────────────────
            4 -> {
                val fragment = target as ExhibitDetailFragment
                val exhibit = payload as Exhibit
                try {
                    // The popup is anchored to the fragment's floorContainer and starts with every
                    // entry from menu_language_choose; the checks below then hide entries.
                    val popup = PopupMenu(fragment.context, fragment.floorContainer)
                    popup.menuInflater.inflate(R.menu.menu_language_choose, popup.menu)

                    // A language entry stays visible only when its matching title is non-null and
                    // non-empty. For example, an exhibit with only titleZh and titleEn filled and
                    // the other three null or empty shows just the Chinese and English entries.
                    if (exhibit.titleZh == null || exhibit.titleZh!!.isEmpty()) {
                        popup.menu.findItem(R.id.menu_item_chinese).isVisible = false
                    }
                    if (exhibit.titleEn == null || exhibit.titleEn!!.isEmpty()) {
                        popup.menu.findItem(R.id.menu_item_english).isVisible = false
                    }
                    if (exhibit.titleJp == null || exhibit.titleJp!!.isEmpty()) {
                        popup.menu.findItem(R.id.menu_item_japanese).isVisible = false
                    }
                    if (exhibit.titleTwt == null || exhibit.titleTwt!!.isEmpty()) {
                        popup.menu.findItem(R.id.menu_item_chinese_tw).isVisible = false
                    }
                    if (exhibit.titleHak == null || exhibit.titleHak!!.isEmpty()) {
                        popup.menu.findItem(R.id.menu_item_chinese_hakka).isVisible = false
                    }

                    popup.setOnMenuItemClickListener(LanguageMenuListener(fragment, 0))
                    // show runs only after every visibility change, so hidden entries never
                    // appear.
                    popup.show()
                } catch (e: Exception) {
                    // Any exception while building the popup is printed, and the click ends
                    // without a menu.
                    e.printStackTrace()
                }
            }

            // ── Open external URL intent ─────────────────────────────────────
            5 -> {
                // The action string is the standard ACTION_VIEW value, so the system chooses an
                // app able to display the Uri in target. If no app handles it, startActivity
                // throws ActivityNotFoundException out of onClick.
                val ctx = payload as FragmentActivity
                val webIntent = Intent()
                webIntent.action = "android.intent.action.VIEW"
                webIntent.data = target as Uri
                ctx.startActivity(webIntent)
            }

            // ── Customize theme guide: exhibit info dialog ───────────────────
            6 -> {
                val fragment = target as CustomizeThemeGuideFragment
                val viewHolder = payload as CustomizeThemeExhibitViewHolder

                // Kind 6 reads the exhibit from the view holder's binding. The !! throws if no
                // exhibit is bound.
                val exhibit = viewHolder.binding.exhibit!!
                // All dialog work is skipped while the fragment is detached.
                if (fragment.activity != null) {
                    val title = exhibit.title
                    // Description and audio start from the Chinese fields and are replaced below
                    // only by a non-empty value for the current locale.
                    var descText = exhibit.descZh
                    val content = exhibit.content
                    var audioPath = exhibit.audio

                    // Language-specific override
                    when (Locale.getDefault().language) {
                        "hak" -> {
                            if (exhibit.desc_hak != null && exhibit.desc_hak!!.isNotEmpty()) descText = exhibit.desc_hak
                            if (exhibit.audio_hak != null && exhibit.audio_hak!!.isNotEmpty()) audioPath = exhibit.audio_hak
                        }
                        "en" -> {
                            if (exhibit.descEn != null && exhibit.descEn!!.isNotEmpty()) descText = exhibit.descEn
                            if (exhibit.audioEn != null && exhibit.audioEn!!.isNotEmpty()) audioPath = exhibit.audioEn
                        }
                        "ja" -> {
                            if (exhibit.descJp != null && exhibit.descJp!!.isNotEmpty()) descText = exhibit.descJp
                            if (exhibit.audioJp != null && exhibit.audioJp!!.isNotEmpty()) audioPath = exhibit.audioJp
                        }
                        "twt" -> {
                            if (exhibit.desc_twt != null && exhibit.desc_twt!!.isNotEmpty()) descText = exhibit.desc_twt
                            if (exhibit.audio_twt != null && exhibit.audio_twt!!.isNotEmpty()) audioPath = exhibit.audio_twt
                        }
                        "zh" -> {
                            if (exhibit.descZh != null && exhibit.descZh!!.isNotEmpty()) descText = exhibit.descZh
                            if (exhibit.audio != null && exhibit.audio!!.isNotEmpty()) audioPath = exhibit.audio
                        }
                    }

                    // The dialog is created around a placeholder View and shown, then its content
                    // is replaced by dialog_exhibit_detail3. Every findViewById below targets that
                    // layout and uses !!, so a missing id throws.
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(fragment.activity!!)
                        .setView(View(fragment.activity)).create()
                    dialog.show()
                    // The window calls run on the dialog that is already shown, and each is
                    // skipped if the window is null.
                    dialog.window?.clearFlags(131080)
                    dialog.window?.setSoftInputMode(4)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.dialog_exhibit_detail3)

                    "\n                $title\n                $descText\n                $content\n                $audioPath\n                ".trimIndent()

                    val dialogTitle = dialog.findViewById<TextView>(R.id.titleTV)!!
                    dialogTitle.text = title

                    val floorTV = dialog.findViewById<TextView>(R.id.floorTV)!!
                    // The floor label is floor_name as stored, with no filtering; kind 7 instead
                    // limits which floor names it shows.
                    floorTV.text = exhibit.floor_name

                    val closeIV = dialog.findViewById<ImageView>(R.id.exhibitCloseIV)!!
                    closeIV.setOnClickListener(DialogDismissListener(dialog, 6))

                    val durationTV = dialog.findViewById<TextView>(R.id.tourTimeTV)!!
                    // The tourTimeTV text is cleared here, then filled or hidden by the duration
                    // logic below, which looks up the same view again.
                    durationTV.text = ""

                    val descTV = dialog.findViewById<TextView>(R.id.descriptionTV)!!
                    descTV.setBackgroundColor(16777215)
                    descTV.setOnLongClickListener(NoopLongClickListener())
                    descTV.isVerticalScrollBarEnabled = false
                    // A null or empty description hides the text view entirely. Otherwise the text
                    // is shown with leading and trailing whitespace removed.
                    if (descText == null || descText.isEmpty()) {
                        descTV.visibility = View.GONE
                    } else {
                        descTV.text = descText.trim()
                    }

                    val durationText = dialog.findViewById<TextView>(R.id.tourTimeTV)!!
                    val durationString = exhibit.tourTime?.let {
                        val intPattern = Pattern.compile("^[-+]?[\\d]*$")
                        val floatPattern = Pattern.compile("^[-+]?[.\\d]*$")
                        when {
                            floatPattern.matcher(it).matches() -> it.toDoubleOrNull()?.let { d -> fragment.getString(R.string.show_duration) + " : " + d.toInt() + " " + fragment.getString(R.string.minute) }
                            intPattern.matcher(it).matches() -> fragment.getString(R.string.show_duration) + " : " + it.toInt() + " " + fragment.getString(R.string.minute)
                            else -> { durationText.visibility = View.GONE; null }
                        }
                    }
                    if (durationString != null) {
                        durationText.text = durationString
                    } else {
                        durationText.visibility = View.GONE
                    }

                    val exhibitImageView = dialog.findViewById<ImageView>(R.id.exhibitImageView)!!
                    val exhibitImageUrl = exhibit.image
                    val exhibitBitmap = MuseumDataManager.getInstance().getBitmap(exhibitImageUrl)

                    // A bitmap already cached by MuseumDataManager is shown at once with the
                    // progress layout hidden. A missing or empty image URL hides both the image
                    // and the progress layout.
                    if (exhibitBitmap == null) {
                        if (exhibitImageUrl != null && exhibitImageUrl.isNotEmpty()) {
                            // A background thread is started only while the fragment is visible,
                            // the dialog is showing and the activity is attached. Otherwise
                            // nothing loads and the progress layout stays as laid out.
                            if (fragment.isVisible && dialog.isShowing && fragment.activity != null) {
                                val runnable = d_2(dialog, 28, exhibit, fragment)
                                Thread(runnable).start()
                            }
                        } else {
                            exhibitImageView.visibility = View.GONE
                            dialog.findViewById<View>(R.id.progressLayout)!!.visibility = View.GONE
                        }
                    } else {
                        dialog.findViewById<View>(R.id.progressLayout)!!.visibility = View.GONE
                        exhibitImageView.setImageBitmap(exhibitBitmap)
                    }

                    val playBtn = dialog.findViewById<MaterialButton>(R.id.playBtn)!!
                    // Kind 6 forces the play button visible and gives it the dialog, fragment and
                    // exhibit, whereas kind 7 hides it.
                    playBtn.visibility = View.VISIBLE
                    playBtn.setOnClickListener(ActionClickListener(dialog, 8, fragment, exhibit))

                    // Screen size in pixels is read from the fragment's resources and passed,
                    // together with the window, after the second show call.
                    val displayMetrics = fragment.resources.displayMetrics
                    val width = displayMetrics.widthPixels
                    val height = displayMetrics.heightPixels

                    // show is called a second time, after every view has been filled.
                    dialog.show()
                    val window = dialog.window
                    if (window != null) {
                        a_2.v(height, 5, 5, window, width * 7 / 7)
                    }
                }
            }

            // ── Theme guide exhibit dialog ───────────────────────────────────
            7 -> {
                val adapter = target as HallSearchTestAdapter
                val exhibit = payload as GuideExhibit
                Gson().toJson(exhibit)
                // The fragment comes from the adapter, and both it and its activity are
                // dereferenced with !!, so a missing fragment or a detached one throws here.
                val fragment = adapter.fragment
                val dialog = a_2.g(
                    androidx.appcompat.app.AlertDialog.Builder(fragment!!.activity!!),
                    View(fragment.activity)
                )
                a_2.f(dialog, 131080, 4).setBackgroundDrawable(ColorDrawable(0))
                dialog.setContentView(R.layout.dialog_exhibit_detail3)

                // The current building id scopes the floor lookup below.
                val buildingId = MuseumDataManager.getInstance().currentBuildingId
                val poi = exhibit.poi

                // If the guide exhibit already carries a poi, that poi's first exhibit is used
                // directly and the floor search is skipped.
                var isFindPOI = (poi != null)
                var exhibit2: Exhibit? = null

                if (!isFindPOI) {
                    // Floor names map to floor numbers given as strings, so "B2" gives "-2" and
                    // "3F" gives "3". Any other name, such as "6F" or null, gives null. No search
                    // then happens and the dialog is never shown, although the click is still
                    // logged at the end of this branch.
                    val floorNumber = if (exhibit.floorName == "B2") "-2"
                    else if (exhibit.floorName == "B1") "-1"
                    else if (exhibit.floorName == "1F") "1"
                    else if (exhibit.floorName == "2F") "2"
                    else if (exhibit.floorName == "3F") "3"
                    else if (exhibit.floorName == "4F") "4"
                    else if (exhibit.floorName == "5F") "5"
                    else null

                    if (floorNumber != null) {
                        val floorPlanId = MuseumDataManager.getInstance().getFloorPlanIdByBuildingAndNumber(buildingId, floorNumber)
                        val pois = MuseumDataManager.getInstance().getFloorForPlanId(fragment.activity, floorPlanId).pois
                        // Every POI on the floor is scanned. When a POI holds an exhibit whose eId
                        // equals the guide exhibit's id, that POI's first exhibit, which need not
                        // be the matching one, becomes exhibit2. The break leaves only the inner
                        // loop, so a match in a later POI replaces an earlier one.
                        for (p in pois) {
                            if (p.exhibits.size != 0) {
                                for (e in p.exhibits) {
                                    exhibit.titleZh; exhibit.id; e.titleZh; e.geteId()
                                    if (e.geteId() == exhibit.id) {
                                        exhibit2 = p.exhibits[0]
                                        isFindPOI = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A poi whose exhibits list is empty throws IndexOutOfBoundsException here.
                    exhibit2 = poi!!.exhibits[0]
                }

                // Filling and showing the dialog happen only when a POI exhibit was found; the
                // logging after this block runs either way.
                if (isFindPOI && exhibit2 != null) {
                    val title = exhibit2.title
                    var descText = exhibit2.descZh
                    val audioPath = exhibit2.content
                    val mp3Url = exhibit2.audio

                    // As in kind 6, a non-empty description for the current language replaces
                    // descZh, and any unlisted language keeps the Chinese text.
                    when (Locale.getDefault().language) {
                        "hak" -> {
                            if (exhibit2.desc_hak != null && exhibit2.desc_hak!!.isNotEmpty()) descText = exhibit2.desc_hak
                            if (exhibit2.audio_hak != null && exhibit2.audio_hak!!.isNotEmpty()) exhibit2.audio_hak
                        }
                        "en" -> {
                            if (exhibit2.descEn != null && exhibit2.descEn!!.isNotEmpty()) descText = exhibit2.descEn
                            if (exhibit2.audioEn != null && exhibit2.audioEn!!.isNotEmpty()) exhibit2.audioEn
                        }
                        "ja" -> {
                            if (exhibit2.descJp != null && exhibit2.descJp!!.isNotEmpty()) descText = exhibit2.descJp
                            if (exhibit2.audioJp != null && exhibit2.audioJp!!.isNotEmpty()) exhibit2.audioJp
                        }
                        "twt" -> {
                            if (exhibit2.desc_twt != null && exhibit2.desc_twt!!.isNotEmpty()) descText = exhibit2.desc_twt
                            if (exhibit2.audio_twt != null && exhibit2.audio_twt!!.isNotEmpty()) exhibit2.audio_twt
                        }
                        "zh" -> {
                            if (exhibit2.descZh != null && exhibit2.descZh!!.isNotEmpty()) descText = exhibit2.descZh
                            if (exhibit2.audio != null && exhibit2.audio!!.isNotEmpty()) exhibit2.audio
                        }
                    }

                    val dialogTitle = dialog.findViewById<TextView>(R.id.titleTV)!!
                    dialogTitle.text = title

                    val floorTV = dialog.findViewById<TextView>(R.id.floorTV)!!
                    // Only B2, B1, 1F and 2F get a floor label. For example "3F" hides floorTV,
                    // even though the floor search above accepts 3F.
                    val floorText = when {
                        exhibit.floorName == "B2" -> "B2"
                        exhibit.floorName == "B1" -> "B1"
                        exhibit.floorName == "1F" -> exhibit.floorName
                        exhibit.floorName == "2F" -> exhibit.floorName
                        else -> null
                    }
                    if (floorText != null) {
                        floorTV.text = floorText
                    } else {
                        floorTV.visibility = View.GONE
                    }

                    val closeIV = dialog.findViewById<ImageView>(R.id.exhibitCloseIV)!!
                    closeIV.setOnClickListener(DialogDismissListener(dialog, 13))

                    val descTV = dialog.findViewById<TextView>(R.id.descriptionTV)!!
                    descTV.setBackgroundColor(16777215)
                    descTV.setOnLongClickListener(DescriptionLongClickListener(11))
                    descTV.isVerticalScrollBarEnabled = false
                    if (descText == null || descText.isEmpty()) {
                        descTV.visibility = View.GONE
                    } else {
                        // This trim drops leading and trailing characters at or below the space
                        // character, such as spaces, tabs, newlines and other control characters.
                        // Kind 6 uses trim(), which drops Unicode whitespace instead.
                        descTV.text = descText.trim { it <= ' ' }
                    }

                    val durationText = dialog.findViewById<TextView>(R.id.tourTimeTV)!!
                    // The duration rules match kind 6 but read exhibit2.tourTime. For example "30"
                    // shows "<show_duration> : 30 <minute>", while an unparsable or null value
                    // hides the view.
                    val durationString = exhibit2.tourTime?.let {
                        val intPattern = Pattern.compile("^[-\\+]?[\\d]*$")
                        val floatPattern = Pattern.compile("^[-\\+]?[.\\d]*$")
                        when {
                            floatPattern.matcher(it).matches() -> it.toDoubleOrNull()?.let { d -> fragment.getString(R.string.show_duration) + " : " + d.toInt() + " " + fragment.getString(R.string.minute) }
                            intPattern.matcher(it).matches() -> fragment.getString(R.string.show_duration) + " : " + it.toInt() + " " + fragment.getString(R.string.minute)
                            else -> { durationText.visibility = View.GONE; null }
                        }
                    }
                    if (durationString != null) {
                        durationText.text = durationString
                    } else {
                        durationText.visibility = View.GONE
                    }

                    val exhibitImageView = dialog.findViewById<ImageView>(R.id.exhibitImageView)!!
                    val exhibitImageUrl = exhibit2.image
                    val exhibitBitmap = MuseumDataManager.getInstance().getBitmap(exhibitImageUrl)

                    if (exhibitBitmap == null) {
                        if (exhibitImageUrl != null && exhibitImageUrl.isNotEmpty()) {
                            // Unlike kind 6, the loader runnable is posted to
                            // MainTabActivity.postToMiscThread instead of a new Thread. It
                            // receives both the POI exhibit and the guide exhibit.
                            if (fragment.isVisible && dialog.isShowing && fragment.activity != null) {
                                val runnable = l_2(fragment, dialog, exhibit2, exhibit, 5)
                                if (fragment.activity != null) {
                                    (fragment.activity as MainTabActivity)
                                        .postToMiscThread(runnable)
                                }
                            }
                        } else {
                            exhibitImageView.visibility = View.GONE
                            dialog.findViewById<View>(R.id.progressLayout)!!.visibility = View.GONE
                        }
                    } else {
                        dialog.findViewById<View>(R.id.progressLayout)!!.visibility = View.GONE
                        exhibitImageView.setImageBitmap(exhibitBitmap)
                    }

                    // The play button is hidden in this dialog.
                    dialog.findViewById<MaterialButton>(R.id.playBtn)!!.visibility = View.GONE

                    val displayMetrics = fragment.resources.displayMetrics
                    val width = displayMetrics.widthPixels
                    val height = displayMetrics.heightPixels

                    // Unlike kind 6, the dialog is shown only once, after all views are filled.
                    dialog.show()
                    a_2.v(height, 5, 5, dialog.window, width * 7 / 7)
                }

                // Log the click event
                UserBehaviorLogger.reportClick(
                    "customguide_${exhibit.id}",
                    "參觀導覽/自訂導覽",
                    "參觀中",
                    "" + exhibit.id,
                    exhibit.title
                )
            }

            // ── Theme navi: open theme detail ────────────────────────────────
            8 -> {
                val fragment = target as ThemeNaviFragment
                val theme = payload as ThemeGuide
                // The safe cast yields null when the activity is missing or is not a
                // MainTabActivity. No detail fragment is added then, but the analytics event below
                // is still logged.
                val themeFragment = fragment.activity as? MainTabActivity
                themeFragment?.addFragment(ThemeDetailFragment.newInstance(theme.themeId, fragment.source))

                val analyticsBundle = Bundle()
                val themeId = theme.themeId.toString()
                // The item name joins the theme id and the building abbreviation. For example,
                // theme 12 in a building abbreviated "A" logs "themeNavi_12-A" under
                // omni_select_item.
                analyticsBundle.putString("omni_item_name", "themeNavi_$themeId-${MuseumDataManager.getInstance().buildingAbbreviation}")
                AnalyticsHelper.firebaseAnalytics.logEvent("omni_select_item", analyticsBundle)
            }

            // ── Voice navi: open intro overlay ───────────────────────────────
            9 -> {
                val fragment = target as VoiceNaviFragment
                val imageView = payload as ImageView
                // Kind 9 acts only when the clicked view has the same id as the payload image
                // view, so clicks on other views sharing this listener are ignored.
                if (v.id == imageView.id) {
                    // The touch point is the clicked view's center in its parent's coordinates.
                    // measuredWidth / 2 is integer division before the float x is added, and each
                    // sum is truncated. For example, width 100 at x 20 and height 50 at y 300 give
                    // "70,325".
                    val touchPoint = (v.measuredWidth / 2 + v.x).toInt().toString() +
                            "," + (v.measuredHeight / 2 + v.y).toInt()
                    if (fragment.activity != null) {
                        val mainFragment = fragment.activity as MainTabActivity
                        val voiceGuideIntroFragment = VoiceGuideIntroFragment()
                        val bundle = Bundle()
                        // The point is stored with putSerializable as a String, while kind 10
                        // stores the same key with putString.
                        bundle.putSerializable("TOUCH_POINT", touchPoint)
                        voiceGuideIntroFragment.arguments = bundle
                        mainFragment.addFragment(voiceGuideIntroFragment)
                    }
                }
            }

            // ── Voice navi: open voice detail ────────────────────────────────
            10 -> {
                val fragment = target as VoiceNaviFragment
                val voiceGuide = payload as VoiceGuide
                // All work is skipped while the fragment is detached.
                if (fragment.activity != null) {
                    val mainFragment = fragment.activity as MainTabActivity
                    val audioId = voiceGuide.audioId
                    val touchPoint = fragment.touchPoint
                    val voiceDetailFragment = VoiceDetailFragment()
                    val bundle = Bundle()
                    // A null audioId throws NullPointerException here, before any fragment is
                    // added. The touch point passed on is whatever the fragment currently holds.
                    bundle.putInt("arg_key_voice_guide_id", audioId!!)
                    bundle.putString("TOUCH_POINT", touchPoint)
                    voiceDetailFragment.arguments = bundle
                    mainFragment.addFragment(voiceDetailFragment)
                }
            }

            // ── Generic action callback ──────────────────────────────────────
            else -> {
                // Every kind not listed above, including negative values, lands here. target must
                // be an ActionCallback and payload a View.OnClickListener.
                val callback = target as ActionCallback
                val clickListener = payload as View.OnClickListener
                // The wrapped listener runs first and onActionDone(1) after it, so an exception
                // thrown by the wrapped listener means the callback is never notified.
                clickListener.onClick(v)
                callback.onActionDone(1)
            }
        }
    }
}
