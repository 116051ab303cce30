package download;

import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;
import com.dallavel.nmns.tool.CompletionCallback;

import java.io.File;

/**
 * Told that one of the AR guide's content files has been downloaded (kind 4): the guide counts it
 * and checks whether all its files are in.
 */
public final class FileDownloadCallback implements CompletionCallback {
    public final Object owner;
    public final File file;
    public final int kind;

    public FileDownloadCallback(Object owner, File file, int kind) {
        this.owner = owner;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        ArGuiderFragment fragment = (ArGuiderFragment) owner;
        fragment.loadedCount++;
        fragment.tryFinishLoading();
    }
}
