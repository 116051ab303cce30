/*
 * Fills a RecyclerView with points of interest, each row showing a title, an icon, and a line with
 * distance and floor. The title comes from a matching exhibit, otherwise from the name in the
 * default locale's language. The first exhibit's title overrides both whenever exhibits exist.
 * Distance is computed live from the fragment's current location, or otherwise taken from the
 * stored value. Each row click goes to a PoiItemClickListener holding this adapter, the POI and
 * its position.
 */
package com.dallavel.nmns.located_navi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.dallavel.nmns.R
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.building.POI
import java.util.Locale

class PoiSearchAdapter(@JvmField val fragment: PoiSearchFragment, @JvmField val pois: List<POI>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_poi_list_view, parent, false)

        // Views are looked up once per holder here, so binding only writes into them.
        return PoiListViewHolder(view).apply {
            titleTextView = view.findViewById(R.id.list_name_text)
            descTextView = view.findViewById(R.id.list_desc_text)
            iconImageView = view.findViewById(R.id.poi_list_icon_img)
            itemView = view.findViewById(R.id.poi_list_item)
        }
    }

    override fun getItemCount(): Int = pois.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only creates PoiListViewHolder instances.
        val viewHolder = holder as PoiListViewHolder

        val poi = pois[i]

        // 앱 언어 설정에 따라 표시할 텍스트 결정
        val appLocale = Locale.getDefault()
        val appLanguage = appLocale.language // "zh", "en", "ja" 등

        // 먼저 전시품에서 제목 찾기 시도
        var displayTitle: String? = null
        var matchedExhibit: Exhibit? = null
        val hasExhibits = poi.exhibits != null && poi.exhibits?.isNotEmpty() ?: false

        if (hasExhibits && poi.exhibits!=null) {
            val exhibitList = poi.exhibits!!
            // poi.name(중국어 원본)과 일치하는 exhibit의 제목만 사용
            for (exhibit in exhibitList) {
                // A match needs the exhibit's titleZh to equal poi.name exactly, and the first
                // match wins.
                if (exhibit?.titleZh != null && exhibit?.titleZh == poi.name) {
                    matchedExhibit = exhibit
                    displayTitle = exhibit.title
                    break
                }
            }
        }

        // 전시품에서 찾지 못한 경우에만 앱 언어에 맞는 시설 정보 필드 사용
        if (matchedExhibit == null) {
            displayTitle = poi.name // 기본값
            // Only zh, en and ja pick a localized name, and an empty or null localized name falls
            // back to poi.name. Any other language, such as ko, shows poi.name.
            when (appLanguage) {
                "zh" -> {
                    if (poi.name != null && poi.name!!.isNotEmpty()) {
                        displayTitle = poi.name
                    }
                }
                "en" -> {
                    if (poi.nameEn != null && poi.nameEn!!.isNotEmpty()) {
                        displayTitle = poi.nameEn
                    }
                }
                "ja" -> {
                    if (poi.nameJp != null && poi.nameJp!!.isNotEmpty()) {
                        displayTitle = poi.nameJp
                    }
                }
            }
        }

        // 전시품이 있으면 1번 전시품 제목 사용
        if (hasExhibits && poi.exhibits?.get(0)!=null) {
            val firstExhibitTitle = poi.exhibits?.get(0)!!

            if(firstExhibitTitle != null){
                displayTitle = firstExhibitTitle.title
            }
        }

        // 제목 설정
        viewHolder.titleTextView.text = displayTitle
        // 이미지 설정
        viewHolder.iconImageView.setImageResource(poi.getPOIIconRes(false))

        // 층 정보 설정 (-1, -2 -> B1, B2로 변환)
        val floorNum = poi.floorNum
        // For example, floorNum "-1" shows B1 and "3" shows 3F.
        val floorDisplay =
                when (floorNum) {
                    "-1" -> "B1"
                    "-2" -> "B2"
                    else -> "${floorNum}F"
                }

        // 거리 및 위치 정보
        var descText = ""

        // currentLocation이 있으면 실시간으로 거리 계산, 없으면 저장된 값 사용
        if (fragment.currentLocation != null) {
            val currentLatLng = LatLng(fragment.currentLocation!!.latitude, fragment.currentLocation!!.longitude)
            val poiLatLng = LatLng(poi.latitude, poi.longitude)

            // 두 좌표 사이의 거리(미터) 계산
            val distanceMeters = app.util.Geometry.distance(currentLatLng, poiLatLng)
            // The distance is truncated, not rounded: 12.9 meters becomes "12 m/", and with floor
            // "2" the final line reads "12 m/2F".
            val distance = distanceMeters.toInt()
            descText = "$distance m/"
            viewHolder.descTextView.text = descText
        } else if (poi.distance.isNotEmpty()) {
            // fallback: 저장된 값 사용
            descText = "${poi.distance} m/"
            viewHolder.descTextView.text = descText
        } else {
            // With neither a location nor a stored distance, the line holds just the floor, such
            // as B2.
            descText = ""
        }

        // 층 정보 추가
        descText += floorDisplay
        viewHolder.descTextView.text = descText

        // POI 클릭 리스너
        viewHolder.itemView.setOnClickListener(
                PoiItemClickListener(this, poi, i)
        )
    }

}
