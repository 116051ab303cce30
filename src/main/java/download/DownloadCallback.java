package download;

import com.dallavel.nmns.evvivo_ar.SimpleArActivity;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;
import com.dallavel.nmns.tool.CompletionCallback;

import java.io.File;

/**
 * Told that an AR content file has been downloaded. Kind 5 (SimpleArActivity): the file becomes
 * the content path and the AR start is tried. Kind 6 (SimpleArFragment): one more content file is
 * counted and the fragment checks whether everything has loaded.
 */
public final class DownloadCallback implements CompletionCallback {
    public final Object owner;
    public final File file;
    public final int kind;

    public DownloadCallback(Object owner, File file, int kind) {
        this.owner = owner;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        if (kind == 5) {
            SimpleArActivity activity = (SimpleArActivity) owner;
            activity.contentPath = file.getPath();
            activity.gotContent = true;
            activity.startArStuff();
            return;
        }
        SimpleArFragment fragment = (SimpleArFragment) owner;
        fragment.loadedContentCount++;
        fragment.checkAllLoaded();
    }
}
