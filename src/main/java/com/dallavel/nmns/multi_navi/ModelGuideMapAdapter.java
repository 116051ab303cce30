/*
 * Lists a guide map's exhibits as numbered rows with a placeholder image, floor name and title,
 * and sends row taps to ActionClickListener with code 15. Labels are built once in the constructor
 * and looked up by position on each bind. Row backgrounds depend on the fragment's guide mode.
 */
package com.dallavel.nmns.multi_navi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import java.util.ArrayList;

public final class ModelGuideMapAdapter extends RecyclerView.Adapter {

    public final ModelGuideMapFragment fragment;
    public final Exhibit[] exhibits;

    /**
     * Holds "1" to "n" for n exhibits, one per position. The array's length cannot change, so the
     * list matches getItemCount.
     */
    public final ArrayList labels = new ArrayList();

    public ModelGuideMapAdapter(ModelGuideMapFragment fragment, Exhibit[] exhibits) {
        super();
        this.fragment = fragment;
        this.exhibits = exhibits;
        // For three exhibits the loop adds "1", "2" and "3", and an empty array leaves the list
        // empty.
        if (this.exhibits.length != 0) {
            int i = 1;

            for(int length = this.exhibits.length; i <= length; ++i) {
                this.labels.add(String.valueOf(i));
            }
        }

    }

    public final int getItemCount() {
        return exhibits.length;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        ExhibitItemHolder itemHolder = (ExhibitItemHolder) holder;   // 홀더변수
        Exhibit exhibit = exhibits[index];

        ArrayList labels = this.labels;   // 위치별 번호 라벨 목록
        // The label is the 1-based position, so index 0 shows "1".
        String itemlabel = (String)(labels.get(index));  // 위치에 해당하는 label을 가져옴

// 이미지 리소스 매핑
        itemHolder.image.setImageResource(R.mipmap.ic_exhibit_placeholder);
//  라벨 출력
        itemHolder.number.setText(itemlabel);
//  플로어 name
        String floorname = exhibit.getFloor_name();
        itemHolder.floor.setText(floorname);
//  제목
        String exhibittitle = exhibit.getTitle();
        itemHolder.title.setText(exhibittitle);
//  item 클릭리스너
        itemHolder.itemView.setOnClickListener(new ActionClickListener(15, this, exhibit));
    }

// 내부의 홀더객체를 생성해 반환함
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {

// ctx객체 호출/ xml객체 호출/ 뷰객체 이름 선언
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.exhibits_list_item_view, (ViewGroup)((View)null), false);
        // With a null parent, the XML layout parameters of the inflated root are not applied.
        ExhibitItemHolder holder = new ExhibitItemHolder(view);

//  이미지 view 객체 할당
        holder.image = view.findViewById(R.id.exhibits_list_item_view_iv_icon);
//  제목 view 객체 할당
        holder.title = view.findViewById(R.id.exhibits_list_item_view_tv_title);
//  순서 view 객체 할당
        holder.number = view.findViewById(R.id.exhibits_list_item_view_tv_seq);
//  층 view 객체 할당
        holder.floor = view.findViewById(R.id.exhibits_list_item_view_tv_floor);
//  themeGuide가 AUDIO_GUIDE 모드이면
        if (fragment.themeGuide.getGuideMode().equals(VisitType.AUDIO_GUIDE))
        {
// 0x00FFFFFF 배경색으로 4개 뷰 설정
            view.setBackgroundColor(16777215);
            // That colour has zero alpha, so the row and these three text views become fully
            // transparent. Other guide modes keep the backgrounds from the layout.
            holder.title.setBackgroundColor(16777215);
            holder.number.setBackgroundColor(16777215);
            holder.floor.setBackgroundColor(16777215);
        }

        return (RecyclerView.ViewHolder)holder;
    }
}
