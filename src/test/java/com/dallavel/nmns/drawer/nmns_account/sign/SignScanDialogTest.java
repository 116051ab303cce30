/*
 * Tests SignScanDialog as the sign-in scanners show it: text and button labels come from argument
 * keys, and clicks go to a listener set before showing. A helper shows the dialog with an empty
 * tag and idles the main looper so its view exists. One test checks the labels and the order of
 * clicks passed to the listener. The other checks the layout when the left label is null and that
 * a tap outside removes the dialog.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;

/** The result dialog of the sign-in QR scanners. */
@RunWith(AppTestRunner.class)
public class SignScanDialogTest {

    /**
     * The listener is set before show, so it is in place when the view is built; a null left text
     * leaves the "buttonLeft" key mapped to null.
     */
    private static SignScanDialog show(MainTabActivity activity, String left, View.OnClickListener listener) {
        SignScanDialog dialog = new SignScanDialog();
        Bundle args = new Bundle();
        args.putInt("icon", R.drawable.ic_sign_success);
        args.putString("title", "Signed in");
        args.putString("buttonRight", "Scan next");
        args.putString("buttonLeft", left);
        dialog.setArguments(args);
        dialog.setClickListener(listener);
        // The empty tag is what the dismissal test later looks up to prove the fragment is gone.
        dialog.show(activity.getSupportFragmentManager(), "");
        // Idling lets the show transaction commit, so requireView can return the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void bothButtonsGoToTheScannersListener() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        SignScanDialog dialog = show(activity, "Done", v -> clicked.add(v.getId()));

        View view = dialog.requireView();
        assertEquals("Signed in", ((TextView) view.findViewById(R.id.tv_msg)).getText().toString());
        TextView left = view.findViewById(R.id.cancel_button);
        TextView right = view.findViewById(R.id.confirm_button);
        assertEquals("Done", left.getText().toString());
        assertEquals("Scan next", right.getText().toString());
        // The right button is tapped first, so the listener must record confirm_button before
        // cancel_button.
        right.performClick();
        left.performClick();
        assertEquals(List.of(R.id.confirm_button, R.id.cancel_button), clicked);
    }

    @Test
    public void withoutALeftTextOnlyTheRightButtonShowsAndATapOutsideCloses() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        SignScanDialog dialog = show(activity, null, v -> { });

        View view = dialog.requireView();
        // The missing left button is INVISIBLE rather than GONE, so it still holds its place in
        // the layout.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.cancel_button).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.confirm_button).getVisibility());
        view.findViewById(R.id.viewOutside).performClick();
        // Removing the dialog goes through a fragment transaction, so the looper must be idled
        // before isAdded and the tag lookup reflect it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }
}
