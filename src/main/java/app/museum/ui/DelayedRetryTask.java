/*
 * Runnable that NewsFeedbackCallback posts 5000 ms after an error or null response; running it
 * calls fetchNews on that callback's fragment, whatever the mode.
 */
package app.museum.ui;

public final class DelayedRetryTask implements Runnable {
    public final NewsFeedbackCallback owner;
    public final int mode;

    public DelayedRetryTask(NewsFeedbackCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                owner.fragment.fetchNews();
                break;
            default:
                owner.fragment.fetchNews();
                break;
        }
    }
}
