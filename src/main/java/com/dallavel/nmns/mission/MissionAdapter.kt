/*
 * Binds each Mission to a row. The image comes from a file in the app's files directory when one
 * is named like the URL's last segment, and otherwise from the network through Picasso. The texts
 * are then picked by device language, and the done tag reflects the finish flag. Holder views are
 * looked up once in onCreateViewHolder and reused by every bind.
 */
package com.dallavel.nmns.mission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.d_2
import androidx.recyclerview.widget.RecyclerView
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_journey.ActionClickListener
import com.dallavel.nmns.mission.model.Mission
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Locale
import java.util.regex.Pattern

/**
 * Rows of the mission list: image, title and description in the device language (falling back to
 * the Chinese text), and the done tag for finished missions. A tap opens the mission.
 */
class MissionAdapter(
    val fragment: MissionListFragment,
    activity: FragmentActivity?,
    private val missions: ArrayList<Mission>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context? = activity

    override fun getItemCount(): Int {
        return missions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as MissionItemViewHolder
        val mission = missions[position]
        val url = mission.getM_img()
        if (!url.isNullOrEmpty()) {
            // The file name is the text after the last slash: "img/m1.png" gives "m1.png".
            val finalName = Pattern.compile("/").split(url)
            val fileName = finalName[finalName.size - 1]
            // exists is null when there is no context, which counts as absent and takes the
            // Picasso path.
            val exists = context?.let { File(it.filesDir, fileName).exists() }
            // The fragment's activity must be a MainTabActivity here, because the cached file is
            // handed to its misc thread.
            if (exists == true) {
                (fragment.activity as MainTabActivity).postToMiscThread(d_2(this, 23, fileName, h))
            } else {
                Picasso.get().load(url).into(ImageLoadCallback(this, h, fileName, 0))
            }
        }

        var title: String? = mission.getM_title()
        var describe: String? = mission.getM_describe()
        // Only "en" and "ja" switch texts, and each field is switched on its own: an empty English
        // description keeps the default description while a non-empty English title is still used.
        // Any other language keeps both default texts.
        when (Locale.getDefault().language) {
            "en" -> {
                if (!mission.getM_titleEn().isNullOrEmpty()) title = mission.getM_titleEn()
                if (!mission.getM_describeEn().isNullOrEmpty()) describe = mission.getM_describeEn()
            }
            "ja" -> {
                if (!mission.getM_titleJp().isNullOrEmpty()) title = mission.getM_titleJp()
                if (!mission.getM_describeJp().isNullOrEmpty()) describe = mission.getM_describeJp()
            }
        }
        h.titleView.text = title
        h.descriptionView.text = describe
        // The tag shows only for the exact string "true"; null or any other value hides it.
        h.iconView.visibility = if (mission.getIs_finish() == "true") View.VISIBLE else View.GONE
        // The position is captured at bind time and handed to ActionClickListener with action 6.
        h.itemView.setOnClickListener(ActionClickListener(this, mission, position, 6))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = MissionItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.mission_list_item, parent, false)
        )
        // Views are found once per holder here, so onBindViewHolder only sets their contents.
        holder.imageView = holder.itemView.findViewById(R.id.mission_content)
        holder.titleView = holder.itemView.findViewById(R.id.mission_name)
        holder.descriptionView = holder.itemView.findViewById(R.id.mission_desc)
        holder.iconView = holder.itemView.findViewById(R.id.mission_done_tag)
        return holder
    }
}
