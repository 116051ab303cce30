/*
 * RecyclerView adapter for ThemeNaviFragment's list of theme guides. Each row shows a localized
 * title, a cover image loaded by Glide into a BitmapImageTarget, and a subtitle joining the
 * guide's exhibit titles. Taps and touches are routed back to the fragment.
 */
package com.dallavel.nmns.multi_navi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dallavel.nmns.MultiActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.model.guide.ThemeGuide
import java.util.Locale
import java.util.TreeSet

class ThemeGuideAdapter(val fragment: ThemeNaviFragment, val guides: MutableList<ThemeGuide>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //list item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params, and leaves attaching to the RecyclerView.
        val inflater = LayoutInflater.from(fragment.context)
        val listItem = inflater.inflate(R.layout.list_item_with_image, parent, false)
        return ThemeGuideViewHolder(listItem)
    }

    override fun getItemCount(): Int {
        return guides.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ThemeGuideViewHolder
        val guide = guides[position]
        // The default title is the fallback. A Japanese or English title replaces it only when
        // that title is non-null and non-empty.
        var title = guide.title
        when (Locale.getDefault().language) {//application language
            "zh", "zh-TW" -> if (guide.title != null && guide.title!!.isNotEmpty())
                title = guide.title           //use title
            "ja" -> if (guide.titleJp != null && guide.titleJp!!.isNotEmpty())
                title = guide.titleJp          //use title in Japanese
            "en" -> if (guide.titleEn != null && guide.titleEn!!.isNotEmpty())
                title = guide.titleEn          //use title in English
        }
        holder.titleText.text = title
        // The image loads asynchronously into a target that holds the holder. A recycled row can
        // receive a bitmap requested for an earlier position.
        Glide.with(fragment).asBitmap().load(guide.imageURL)
                .into(BitmapImageTarget(holder))
        // The subtitle is cleared first, so a recycled row never keeps an old list if building the
        // new one fails.
        holder.subtitleText.text = ""

        try{
            // TreeSet both sorts the titles and drops duplicates. For example, exhibits titled B,
            // A, A give the set {A, B}.
            val set = TreeSet<String>()
            when (Locale.getDefault().language) {//application language
                "zh", "zh-TW" -> {
                    for(exhibit in guide.guideResult.es)
                        set.add(exhibit.ehTitleZh)
                }
                else -> {
                    for(exhibit in guide.guideResult.es)
                        set.add(exhibit.ehTitleEn)
                }
            }
            var s = ""
            for( str in set){
                // Each title gets a trailing comma, which the subSequence below removes. For
                // example, {A, B} builds "A,B," and is shown as "A,B".
                s += "$str,"
            }
            // With no exhibits the string is empty and subSequence(0, -1) throws, which leaves the
            // subtitle empty.
            holder.subtitleText.text = s.subSequence(0, s.length - 1)
        }catch (exception: Exception){
            //no exhibit titles to show
        }
        // Action 8 on the shared listener receives this guide, so a tap acts on the bound guide
        // rather than on a looked-up position.
        holder.itemView.setOnClickListener(MultiActionClickListener(8, this.fragment, guide))
        holder.itemView.setOnTouchListener(this.fragment.itemTouchListener)
    }
}
