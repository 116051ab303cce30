/*
 * Handles clicks on a group collection-place map screen. The listener is built with the map
 * fragment and an action code, and it routes each click to a sheet, button, back, list, search or
 * floor-list handler. The button handler takes the fragment's selected POI and pushes it into
 * whichever of four static sibling fragments on GroupSelectCollectionPlaceMapFragment are
 * non-null, then pops the back stack and logs the choice. It also drives the fragment's three
 * language audio players. The list and search handlers hide the bottom sheet and add a new
 * fragment to MainTabActivity, passing the tap centre as a string.
 */
package app.group.listeners

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dallavel.nmns.R
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.located_navi.PoiListFragment
import com.dallavel.nmns.located_navi.PoiSearchFragment
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.multi_navi.MarkerFactory
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import java.util.Locale

/**
 * Keeps only a reference to the map fragment and a fixed action code. All the state it reads and
 * writes, such as the selected POI, the players and the sheet, lives on that fragment or on its
 * companion statics.
 */
class GroupMapClickListener(fragment: GroupSelectCollectionPlaceMapFragment, action: Int) : View.OnClickListener {
    private val fragment: GroupSelectCollectionPlaceMapFragment = fragment
    private val action: Int = action

    override fun onClick(view: View) {
        when (action) {
            0 -> expandSheet()
            1 -> handleButtonClick(view)
            // Action 2 pops the top back-stack entry; activity!! throws if the fragment is
            // detached.
            2 -> fragment.activity!!.supportFragmentManager.popBackStack()
            3 -> openPoiList(view)
            4 -> openPoiSearch(view)
            else -> toggleFloorList()
        }
    }

    /**
     * Expands only from the collapsed state and only when the fragment reports details to show.
     * Other states, including hidden, are left unchanged, so a click on a sheet without details
     * does nothing.
     */
    fun expandSheet() {
        val sheetBehavior = fragment.sheetBehavior
        // Expand the sheet when it is collapsed
        if (sheetBehavior != null && sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED && fragment.hasDetails) {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Compares the clicked view's id with the fragment's nav, play/pause and three audio buttons,
     * in that order. Each button is dereferenced with !!, so a null earlier button throws before
     * the later ones are checked.
     */
    fun handleButtonClick(view: View) {
        if (view.id == fragment.navButton!!.id) {
            // Audio that is set to play is stopped before the map is left by the pop further down.
            val currentPlayer = fragment.currentPlayer
            if (currentPlayer != null && currentPlayer.playWhenReady) {
                fragment.stopAudio()
            }
            // Each of the four receiving fragments is an optional static reference. Any that are
            // null are skipped, so the selection reaches only the screens that are currently set.
            val createGroupFragment = GroupSelectCollectionPlaceMapFragment.createGroupFragment
            if (createGroupFragment != null) {
                val poi = fragment.selectedPoi
                createGroupFragment.poi = poi
                // Floor label: "-1" becomes B1, "-2" becomes B2, and anything else gets an F
                // suffix. So "3" gives "3F", and the text reads like Hall-3F.
                val floor = when (poi!!.floorNum) {
                    "-1" -> "B1"
                    "-2" -> "B2"
                    else -> "${poi!!.floorNum}F"
                }
                createGroupFragment.locationText.text = "${poi!!.name}-$floor"
            }
            val createGroupTestFragment = GroupSelectCollectionPlaceMapFragment.createGroupTestFragment
            if (createGroupTestFragment != null) {
                val poi = fragment.selectedPoi
                createGroupTestFragment.selectedPoi = poi
                val floor = when (poi!!.floorNum) {
                    "-1" -> "B1"
                    "-2" -> "B2"
                    else -> "${poi!!.floorNum}F"
                }
                // Picks the first exhibit whose titleZh equals the POI name; that exhibit's title
                // wins over any localized POI name.
                val language = Locale.getDefault().language
                var exhibit: Exhibit? = null
                if (poi!!.exhibits != null && poi!!.exhibits.isNotEmpty()) {
                    for (item in poi!!.exhibits) {
                        if (item.titleZh != null && item.titleZh == poi!!.name) {
                            exhibit = item
                            break
                        }
                    }
                }
                var title: String?
                if (exhibit != null) {
                    title = exhibit.title
                } else {
                    title = poi!!.name
                    // Without a matching exhibit, the title follows the device language. For en
                    // and ja, nameEn or nameJp is used only when non-empty; otherwise name stays.
                    // zh and all other languages keep name.
                    when (language) {
                        "en" -> if (!poi!!.nameEn.isNullOrEmpty()) title = poi!!.nameEn
                        "ja" -> if (!poi!!.nameJp.isNullOrEmpty()) title = poi!!.nameJp
                        "zh" -> if (!poi!!.name.isNullOrEmpty()) title = poi!!.name
                    }
                }
                createGroupTestFragment.titleText.text = title
                // The floor label goes into a separate more-info view, which is made visible,
                // because the title text holds only the name.
                val floorView = createGroupTestFragment.rootView.findViewById<TextView>(R.id.collection_place_more_info)
                floorView.text = floor
                floorView.visibility = View.VISIBLE
            }
            val groupMembersFragment = GroupSelectCollectionPlaceMapFragment.groupMembersFragment
            if (groupMembersFragment != null) {
                val poi = fragment.selectedPoi
                // Only an admin changes the meeting place here; for other members the selection is
                // ignored.
                if (groupMembersFragment.isAdmin) {
                    val selectedPoi = groupMembersFragment.selectedPoi
                    // Skip the update when the same place is chosen again
                    if (selectedPoi == null || selectedPoi.id != poi!!.id) {
                        groupMembersFragment.selectedPoi = poi
                        val floor = when (poi!!.floorNum) {
                            "-1" -> "B1"
                            "-2" -> "B2"
                            else -> "${poi!!.floorNum}F"
                        }
                        // The label is the group_meeting_place string followed by name-floor.
                        // After it is set, the confirm button is updated from the new selection.
                        val text = groupMembersFragment.getString(R.string.group_meeting_place) +
                            poi!!.name + "-" + floor
                        groupMembersFragment.locationView.text = text
                        groupMembersFragment.updateConfirmButton()
                    }
                }
            }
            val groupMembersTestFragment = GroupSelectCollectionPlaceMapFragment.groupMembersTestFragment
            if (groupMembersTestFragment != null) {
                val poi = fragment.selectedPoi
                // The same rule applies to the leader of the test screen. The name, the floor and
                // the edit panel views are updated, then the submit button is refreshed.
                if (groupMembersTestFragment.isLeader) {
                    val selectedPoi = groupMembersTestFragment.selectedPoi
                    if (selectedPoi == null || selectedPoi.id != poi!!.id) {
                        groupMembersTestFragment.selectedPoi = poi
                        val floor = when (poi!!.floorNum) {
                            "-1" -> "B1"
                            "-2" -> "B2"
                            else -> "${poi!!.floorNum}F"
                        }
                        val name = groupMembersTestFragment.selectedPoi.name
                        groupMembersTestFragment.nameText.text = name
                        groupMembersTestFragment.rootView.findViewById<TextView>(R.id.collection_place_more_info).text = floor
                        val nameView = groupMembersTestFragment.meetingEditPanel.findViewById<TextView>(R.id.edit_meeting_place_setting_btn)
                        val floorView = groupMembersTestFragment.meetingEditPanel.findViewById<TextView>(R.id.edit_meeting_place_more_info)
                        nameView.text = groupMembersTestFragment.selectedPoi.name
                        floorView.visibility = View.VISIBLE
                        floorView.text = floor
                        groupMembersTestFragment.updateSubmitButton()
                    }
                }
            }
            // Returns to the previous screen, then records the selection.
            fragment.activity!!.supportFragmentManager.popBackStack()
            val eventName = MarkerFactory.buildPoiEventName(fragment.selectedPoi, StringBuilder("group_set_"))
            // For exhibit POIs, the first exhibit supplies the text, label and code; the text is
            // the MarkerFactory field and detail, joined by "-", followed by the floor label.
            // Non-exhibit POIs log empty strings. exhibits[0] requires an exhibit POI to have at
            // least one exhibit.
            val exhibitText = if (fragment.selectedPoi!!.isExhibit) {
                val builder = StringBuilder()
                MarkerFactory.appendExhibitField(fragment.selectedPoi!!.exhibits[0], builder, "-")
                MarkerFactory.appendExhibitDetail(fragment.selectedPoi!!.exhibits[0], builder, "-")
                val floor = when (fragment.selectedPoi!!.floorNum) {
                    "-1" -> "B1"
                    "-2" -> "B2"
                    else -> "${fragment.selectedPoi!!.floorNum}F"
                }
                builder.append(floor).toString()
            } else {
                ""
            }
            val exhibitLabel = if (fragment.selectedPoi!!.isExhibit) {
                MarkerFactory.buildExhibitLabel(fragment.selectedPoi!!.exhibits[0], StringBuilder(""))
            } else {
                ""
            }
            val exhibitCode = if (fragment.selectedPoi!!.isExhibit) {
                MarkerFactory.buildExhibitCode(fragment.selectedPoi!!.exhibits[0], StringBuilder(""))
            } else {
                ""
            }
            // Logs the choice with the event name built from the POI and a group_set_ seed, the
            // three exhibit values, and the POI id and name.
            UserBehaviorLogger.log(
                7, 0, eventName, "\u5c0b\u627e\u670b\u53cb",
                "\u8a2d\u5b9a\u96c6\u5408\u9ede", exhibitText, exhibitLabel, exhibitCode,
                fragment.selectedPoi!!.id, fragment.selectedPoi!!.name,
                "\u53c3\u89c0\u524d"
            )
        } else if (view.id == fragment.playPauseButton!!.id) {
            // Maps the language code to its player; any code other than CH, EN or JP leaves
            // currentPlayer as it was.
            when (fragment.languageCode) {
                "CH" -> fragment.currentPlayer = fragment.chPlayer
                "EN" -> fragment.currentPlayer = fragment.enPlayer
                "JP" -> fragment.currentPlayer = fragment.jpPlayer
            }
            val currentPlayer = fragment.currentPlayer
            // Pauses when the player is set to play. Otherwise, or when no player exists yet, it
            // starts audio through the static playAudio.
            if (currentPlayer != null) {
                if (currentPlayer.playWhenReady) {
                    fragment.pauseAudio()
                } else {
                    GroupSelectCollectionPlaceMapFragment.playAudio(fragment)
                }
            } else {
                GroupSelectCollectionPlaceMapFragment.playAudio(fragment)
            }
        } else if (view.id == fragment.chAudioButton!!.id) {
            // Tapping the active language toggles stop and play, but does nothing if that player
            // is null. Tapping another language stops the current audio, switches the code and
            // starts playback.
            if (fragment.languageCode == "CH") {
                val player = fragment.chPlayer
                if (player != null) {
                    if (player.playWhenReady) {
                        fragment.stopAudio()
                    } else {
                        GroupSelectCollectionPlaceMapFragment.playAudio(fragment)
                    }
                }
            } else {
                fragment.stopAudio()
                fragment.languageCode = "CH"
                GroupSelectCollectionPlaceMapFragment.playAudio(fragment)
            }
            // The tapped language button gets the group_audio_zh_selected image, and the other two
            // get group_audio_en_selected; the EN and JP branches below follow the same pattern.
            fragment.chAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
            fragment.enAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
            fragment.jpAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
        } else if (view.id == fragment.enAudioButton!!.id) {
            if (fragment.languageCode == "EN") {
                val player = fragment.enPlayer
                if (player != null) {
                    if (player.playWhenReady) {
                        fragment.stopAudio()
                    } else {
                        GroupSelectCollectionPlaceMapFragment.playAudio(fragment)
                    }
                }
            } else {
                fragment.stopAudio()
                fragment.languageCode = "EN"
                GroupSelectCollectionPlaceMapFragment.playAudio(fragment)
            }
            fragment.chAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
            fragment.enAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
            fragment.jpAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
        } else if (view.id == fragment.jpAudioButton!!.id) {
            if (fragment.languageCode == "JP") {
                val player = fragment.jpPlayer
                if (player != null) {
                    if (player.playWhenReady) {
                        fragment.stopAudio()
                    } else {
                        GroupSelectCollectionPlaceMapFragment.playAudio(fragment)
                    }
                }
            } else {
                fragment.stopAudio()
                fragment.languageCode = "JP"
                GroupSelectCollectionPlaceMapFragment.playAudio(fragment)
            }
            fragment.chAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
            fragment.enAudioButton!!.setImageResource(R.drawable.group_audio_en_selected)
            fragment.jpAudioButton!!.setImageResource(R.drawable.group_audio_zh_selected)
        }
    }

    fun toggleFloorList() {
        // Restores the list height from its tag, which must hold an Int or the cast throws. It
        // also resets alpha to fully opaque before flipping between VISIBLE and GONE.
        fragment.floorList!!.getLayoutParams().height = fragment.floorList!!.getTag() as Int
        fragment.floorList!!.setAlpha(1.0f)
        val visibility: Int
        if (fragment.floorList!!.getVisibility() == View.VISIBLE) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
        fragment.floorList!!.setVisibility(visibility)
    }

    fun openPoiList(view: View){
        // Hides the bottom sheet before the list fragment is added.
        val sheetBehavior = fragment.sheetBehavior
        if (sheetBehavior != null && sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // The tap point is the view centre in parent coordinates. Width and height are Ints,
        // halved with integer division before being added to the Float position, so x 100.0 and
        // width 41 give 120.0.
        val str =
            (view.x + (view.measuredWidth) / 2).toString() + "," + (view.y + (view.measuredHeight) / 2).toString()
        PoiListFragment()
        // Needs an attached activity. A detached fragment skips opening, and an activity that is
        // not a MainTabActivity would make the cast throw.
        if (this.fragment.getActivity() != null) {
            val mainTabActivity: MainTabActivity = this.fragment.getActivity() as MainTabActivity
            val string = fragment.selectedCategory
            val fragment2 = PoiListFragment()
            val fragment3 = this.fragment
            // The list fragment gets a direct reference back to this map fragment, plus the
            // selected category and the tap point under these bundle keys.
            fragment2.mapFragment = fragment3
            val bundle = Bundle()
            bundle.putString("poilist fragment category name", string)
            bundle.putString("TOUCH_POINT", str)
            fragment2.setArguments(bundle)
            mainTabActivity.addFragment(fragment2)
        }
    }

    fun openPoiSearch(view: View){
        val sheetBehavior = this.fragment.sheetBehavior
        if (sheetBehavior != null && sheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        val str =
            (view.x + view.measuredWidth / 2).toString() + "," + (view.y + view.measuredHeight / 2).toString()
        if (this.fragment.getActivity() != null) {
            val mainTabActivity: MainTabActivity = this.fragment.getActivity() as MainTabActivity
            val usesSavedLocation = this.fragment.usesSavedLocation
            val fragment = PoiSearchFragment()
            // Unlike the list, the search fragment receives the map through a static field, which
            // is set before the fragment is added. The indoor flag comes from usesSavedLocation.
            PoiSearchFragment.sharedMapFragment = this.fragment
            val bundle = Bundle()
            bundle.putString("TOUCH_POINT", str)
            bundle.putBoolean("poi_search_indoor", usesSavedLocation)
            fragment.setArguments(bundle)
            mainTabActivity.addFragment(fragment)
        }
    }
}
