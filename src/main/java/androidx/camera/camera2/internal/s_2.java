package androidx.camera.camera2.internal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dallavel.nmns.TaskRunnable;
import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailViewModel;
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitValueUpdater;
import com.dallavel.nmns.located_navi.LocationRouteUpdater;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.network.ApiRequests;

/**
 * Kind 5 (route updater, turn text, turn arrow drawable) shows the next turn in the located
 * map's turn hint. Kind 4 (view model, context, exhibit id), run off the UI thread: finds the exhibit of that id in
 * the database and posts ExhibitValueUpdater on the view model's main handler; an exhibit not
 * stored there is asked of the museum service, whose list TaskRunnable 11 searches.
 */
public final class s_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public s_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            // The route's next turn (LocationRouteUpdater, on the UI thread): its text and arrow
            // in the turn hint, which an empty text hides.
            String turnText = (String) second;
            TextView hint = (TextView) ((LocationRouteUpdater) first).fragment.turnHintView;
            hint.setText(turnText);
            hint.setCompoundDrawablesWithIntrinsicBounds((Integer) third, 0, 0, 0);
            hint.setVisibility(turnText.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        if (kind != 4) {
            return;
        }
        ExhibitDetailViewModel viewModel = (ExhibitDetailViewModel) first;
        Context context = (Context) second;
        int exhibitId = (Integer) third;
        AppDatabase.Companion.init(context);
        AppDatabase db = AppDatabase.getDb();
        if (db != null) {
            for (Exhibit exhibit : db.getExhibitModel().getAll()) {
                if (exhibit.getEId() == exhibitId) {
                    viewModel.getMainHandler().post(new ExhibitValueUpdater(viewModel, exhibit, 0));
                    return;
                }
            }
        }
        ApiRequests.getInstance().fetchExhibits(context, new ResponseCallback() {
            @Override
            public void onSuccess2(Object result) {
                new TaskRunnable(11, result, viewModel).run();
            }

            @Override
            public void onError(VolleyError error, boolean canRefreshLogin) {
            }
        });
    }
}
