package com.dallavel.nmns.multi_navi;

import com.dallavel.nmns.homepage.TrafficPagerFragment;

/**
 * UI-thread step of another task; the kind tells the owner's type. Kinds 5 and 6 show the image a
 * voice guide download has decoded, kind 17 fills the traffic page once it has resumed.
 */
public final class PanelHolder implements Runnable {
    public final Object owner;
    public final int kind;

    public PanelHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
            case 6:
                ImageDownloadTask task = (ImageDownloadTask) this.owner;
                task.imageView.setImageBitmap(task.fragment.image);
                return;
            default:
                TrafficPagerFragment fragment = (TrafficPagerFragment) this.owner;
                // The traffic list may still be loading; the page is filled when it arrives.
                if (fragment.trafficInfos != null && fragment.getView() != null) {
                    fragment.refreshViews();
                }
        }
    }
}
