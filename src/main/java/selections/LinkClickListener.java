/*
 * Opens a link entry's URL with a VIEW intent when a dialog button is clicked, then logs the
 * click. The intent is started from the fragment of the LinkListAdapter found as the handler's
 * target, so that target must be a LinkListAdapter or the cast fails.
 */
package selections;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.model.selections.LinkData;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class LinkClickListener implements DialogInterface.OnClickListener {
    public final ActionClickListener journeyHandler;
    public final LinkData linkData;

    public LinkClickListener(ActionClickListener actionItemHandler, LinkData linkData) {
        this.journeyHandler = actionItemHandler;
        this.linkData = linkData;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LinkData linkData = this.linkData;
        ActionClickListener actionItemHandler = this.journeyHandler;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(linkData.getUrl()));
            ((LinkListAdapter) actionItemHandler.target).fragment.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        // Logging comes after the try block, so the click is reported even when no app could
        // handle the URL and the launch was skipped.
        UserBehaviorLogger.reportEvent(1, 1, "app_" + linkData.getUrl(), "其他服務", "點選項目", null, "參觀中");
    }
}
