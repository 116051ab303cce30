package androidx.camera.camera2.internal;

import android.content.Context;

import com.android.volley.VolleyError;
import com.dallavel.nmns.TaskRunnable;
import com.dallavel.nmns.db.AppDatabase;
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailViewModel;
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitValueUpdater;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.network.ApiRequests;

/**
 * Kind 4 (view model, context, exhibit id), run off the UI thread: finds the exhibit of that id in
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
        if (kind != 4) {
            return;
        }
        ExhibitDetailViewModel viewModel = (ExhibitDetailViewModel) first;
        Context context = (Context) second;
        int exhibitId = (Integer) third;
        AppDatabase.init(context);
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
