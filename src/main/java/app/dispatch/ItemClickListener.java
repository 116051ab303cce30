/*
 * Handles a list item click in a way chosen by a kind number fixed at construction, casting the
 * target to the type that kind expects. Kind 0 opens a web view for the tapped hall and logs the
 * action. Kind 2 looks up the place of the tapped prediction and hands the result to a
 * PlaceResultCallback. Any other kind saves the tapped test UID and closes the activity.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Places;
import com.dallavel.nmns.drawer.hall_viewing.HallSurroundFragment;
import com.dallavel.nmns.homepage.WebViewActivity;
import com.dallavel.nmns.located_navi.BPSelectFragment;
import com.dallavel.nmns.located_navi.PlaceResultCallback;
import com.dallavel.nmns.mission.TestIdActivity;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

import java.util.Objects;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                {
                    HallSurroundFragment fragment = (HallSurroundFragment) target;
                    Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);

                    // The position indexes the parallel arrays surroundIds and surroundHalls,
                    // which must line up and hold more than position entries.
                    String key = fragment.surroundIds[position];
                    String title = fragment.surroundHalls[position];
                    intent.putExtra("arg key for webview activity link", key);
                    intent.putExtra("arg key for webview activity titlle", title);
                    fragment.startActivity(intent);
                    UserBehaviorLogger.reportActivity(1, 1, "hall_" + fragment.surroundIds[position], "展廳環景", "點選項目", fragment.surroundHalls[position], null, null, null, null, "參觀中");
                    return;
                }
            case 2:
                {
                    BPSelectFragment selectFragment = (BPSelectFragment) target;
                    AutocompletePrediction prediction = (AutocompletePrediction) selectFragment.autocompleteAdapter.predictions.get(position);
                    String placeId = prediction.getPlaceId();
                    Objects.toString(prediction.getPlaceTypes());
                    // The lookup is asynchronous; its callback receives this listener, whose
                    // target still holds the fragment.
                    Places.GeoDataApi.getPlaceById(selectFragment.googleApiClient, placeId)
                            .setResultCallback(new PlaceResultCallback(this));
                    return;
                }
            default:
                {
                    TestIdActivity testIdActivity = (TestIdActivity) target;
                    // commit writes the UID synchronously, so it is stored before finish closes
                    // the activity.
                    testIdActivity.getSharedPreferences("test_uid", 0).edit().putString("UID", testIdActivity.uids[position]).commit();
                    testIdActivity.finish();
                    return;
                }
        }
    }
}
