package callback;

import android.view.View;

import com.android.volley.VolleyError;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.EditorActionListener;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.multi_navi.ExhibitListAdapter;
import com.dallavel.nmns.multi_navi.KeywordSearchFragment;
import com.dallavel.nmns.model.guide.CustomGuideArea;
import com.dallavel.nmns.model.guide.CustomGuideCategory;
import com.dallavel.nmns.model.guide.CustomGuideHall;
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback;
import com.dallavel.nmns.model.guide.GuideExhibit;
import com.google.gson.internal.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword search's answer (kind 23): the exhibits of every hall and area found become the
 * search page's list, those already in the visitor's guide marked selected; an empty answer shows
 * the no-result text. A failed request shows that the service is not available.
 */
public final class AnnouncementFetchCallBack implements ResponseCallback {
    public final EditorActionListener listener;
    public final int kind;

    public AnnouncementFetchCallBack(EditorActionListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onSuccess2(Object result) {
        KeywordSearchFragment fragment = (KeywordSearchFragment) listener.fragment;
        ArrayList<GuideExhibit> found = new ArrayList<>();
        CustomizeGuideSearchFeedback feedback = (CustomizeGuideSearchFeedback) result;
        if (feedback != null && feedback.getData() != null) {
            for (CustomGuideCategory category : feedback.getData()) {
                if (category.getHall() == null) {
                    continue;
                }
                for (CustomGuideHall hall : category.getHall()) {
                    addAll(found, hall.getExh());
                    if (hall.getArea() != null) {
                        for (CustomGuideArea area : hall.getArea()) {
                            addAll(found, area.getExh());
                        }
                    }
                }
            }
        }
        List<?> chosen = MuseumDataManager.getInstance().eventList;
        for (GuideExhibit exhibit : found) {
            exhibit.setSelected(false);
            for (Object item : chosen) {
                if (item instanceof GuideExhibit && ((GuideExhibit) item).getId() == exhibit.getId()) {
                    exhibit.setSelected(true);
                    break;
                }
            }
        }
        if (fragment.rootView == null) {
            return;
        }
        fragment.rootView.post(() -> {
            fragment.exhibits = found;
            fragment.resultList.setAdapter(new ExhibitListAdapter(fragment, found));
            fragment.emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        KeywordSearchFragment fragment = (KeywordSearchFragment) listener.fragment;
        if (fragment.getActivity() != null) {
            d_2.f().p(fragment.getActivity(), R.string.data_service_not_available);
        }
    }

    private static void addAll(List<GuideExhibit> into, GuideExhibit[] exhibits) {
        if (exhibits != null) {
            for (GuideExhibit exhibit : exhibits) {
                into.add(exhibit);
            }
        }
    }
}
