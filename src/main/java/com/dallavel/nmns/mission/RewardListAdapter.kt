/*
 * Binds reward rows in a RecyclerView grid for RewardListFragment: each row gets an image from a
 * URL, a localized title, a done state and a detail click listener. Images are named after the
 * URL's last path segment. If a file with that name exists in the app's files directory, work is
 * posted to the activity's misc thread; otherwise Picasso loads the URL into ImageLoadCallback.
 * The row count and image URLs come from the fragment, while reward data comes from the list
 * passed in, so all of them must line up by position.
 */
package com.dallavel.nmns.mission

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.d_2
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_journey.ActionClickListener
import com.dallavel.nmns.mission.model.Rewards
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Locale
import java.util.regex.Pattern

class RewardListAdapter(
    val fragment: RewardListFragment,
    activity: FragmentActivity?,
    private val rewards: ArrayList<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When the activity is null, the file check below yields null and the image always goes
     * through Picasso.
     */
    private val context: Context? = activity

    override fun getItemCount(): Int {
        return fragment.rewards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder must come from onCreateViewHolder, or the cast throws.
        val h = holder as NineGridViewHolder
        val reward = rewards[position] as Rewards
        val url = fragment.items[position] as String?

        if(url != null) {
            // Keeps the text after the last "/", e.g. img/r1.png gives r1.png, which is the name
            // checked in filesDir.
            val finalName = Pattern.compile("/").split(url)
            val fileName = finalName[finalName.size-1]
            val exists = context?.let { File(it.filesDir, fileName).exists() }

            if (exists == true) {
                (fragment.activity as MainTabActivity).postToMiscThread(
                    d_2(
                        this,
                        25,
                        fileName,
                        h
                    )
                )
            } else {
                Picasso.get().load(url).into(ImageLoadCallback(this, h, fileName, 1))
            }

        }

        val currentLanguage: String = Locale.getDefault().language

        var text: String? = reward.rw_title

        // For ja, only rw_titleJp is tried. For zh, rw_title is tried first, then rw_titleJp. For
        // any other language, text stays rw_title even when it is empty.
        val languageIndex = when (currentLanguage) {
            "en" -> 0
            "ja" -> 1
            "zh" -> 2
            else -> -1
        }
        // An empty title falls back to the next one: English, then Chinese, then Japanese
        if (languageIndex == 0 && !reward.rw_titleEn.isNullOrEmpty()) {
            text = reward.rw_titleEn
        } else if ((languageIndex == 0 || languageIndex == 2) && !reward.rw_title.isNullOrEmpty()) {
            text = reward.rw_title
        } else if (languageIndex in 0..2 && !reward.rw_titleJp.isNullOrEmpty()) {
            text = reward.rw_titleJp
        }

        h.titleView.text = text

        // Only the exact value "Done" switches the image and subtitle. Other values set them back
        // to the row's empty state, as a recycled row may carry a done reward's.
        if (reward.rws_enabled == "Done") {
            h.imageView.setImageResource(R.drawable.area_missionnotyet)
            h.subtitleView.setText(R.string.artaction_reward_ready)
        } else {
            h.imageView.setImageDrawable(null)
            h.subtitleView.text = null
        }
        // A new listener is set on every bind, replacing the one from the row's earlier reward.
        val detailListener = ActionClickListener(this, reward, position, 8)
        h.detailView.setOnClickListener(detailListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Views are looked up once here and cached on the holder, so onBindViewHolder needs no
        // findViewById calls.
        var holder: NineGridViewHolder = NineGridViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.mission_grid_9_item,
                parent, false)
        )
        holder.titleView = holder.itemView.findViewById(R.id.newtextView)
        holder.iconView = holder.itemView.findViewById(R.id.cons_myjourney_reward2_image2)
        holder.imageView = holder.itemView.findViewById(R.id.cons_myjourney_item_11) as ImageView
        holder.subtitleView= holder.itemView.findViewById(R.id.textViewId)
        holder.detailView = holder.itemView.findViewById(R.id.mbtnMissioninfo)



        return holder
    }
}
