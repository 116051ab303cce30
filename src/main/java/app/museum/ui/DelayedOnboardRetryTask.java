/*
 * Runnable that OnboardFeedbackCallback posts five seconds after a null or rejected onboard
 * response; running it calls fetchReports on that callback's fragment, and both modes do the same.
 */
package app.museum.ui;

public final class DelayedOnboardRetryTask implements Runnable {
    public final OnboardFeedbackCallback owner;
    public final int mode;

    public DelayedOnboardRetryTask(OnboardFeedbackCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                owner.fragment.fetchReports();
                break;
            default:
                owner.fragment.fetchReports();
                break;
        }
    }
}
