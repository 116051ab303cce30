/*
 * Checks the Room database through AppDatabase's companion singleton. Before each test, open()
 * drops the singleton and initialises it again on the Robolectric application. Every query goes
 * through off(), which runs it on one worker thread and blocks for the result.
 */
package com.dallavel.nmns.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.model.guide.TimeGuide;
import com.dallavel.nmns.model.guide.TimeGuideFeedback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The Room database keeps what the app saves and gives it back. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class AppDatabaseTest {
    private AppDatabase db;
    /**
     * One worker thread, so the queries of a test run in the order they are submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void open() {
        // Drops the singleton before init, so getDb returns an instance set up for this test.
        AppDatabase.Companion.destroyInstance();
        AppDatabase.Companion.init(RuntimeEnvironment.getApplication());
        db = AppDatabase.Companion.getDb();
    }

    /** Room refuses the main thread, so the queries run on a worker as in the app. */
    private <T> T off(Callable<T> work) throws Exception {
        // get() blocks until the work finishes, and a failure inside it comes back as an
        // ExecutionException.
        return worker.submit(work).get();
    }

    @Test
    public void savedEventIsReadBackAndDeletedById() throws Exception {
        ActivityData event = new ActivityData();
        event.setId("42");
        event.setTitle("Night tour");
        event.setTimeStamp(1_700_000_000L);
        event.setRead(true);
        // The insert and the read go in one task, so the read sees the row just written.
        ActivityData back = off(() -> {
            db.activityDataModel().insertData(event);
            return db.activityDataModel().loadData("42");
        });
        assertEquals("Night tour", back.getTitle());
        assertEquals(1_700_000_000L, back.getTimeStamp());
        assertTrue(back.isRead());
        // The delete takes the id as an int while the row was saved with the string "42"; it must
        // report one row deleted.
        assertEquals(1, (int) off(() -> db.activityDataModel().deleteDataById(42)));
        assertNull(off(() -> db.activityDataModel().loadData("42")));
    }

    @Test
    public void feedbackOfABranchIsReplacedNotDuplicated() throws Exception {
        TimeGuideFeedback first = new TimeGuideFeedback();
        first.setCid("1");
        first.setData(new TimeGuide[0]);
        TimeGuideFeedback second = new TimeGuideFeedback();
        second.setCid("1");
        second.setResult("true");
        second.setData(new TimeGuide[0]);
        // Two feedbacks with the same cid must leave one row, and the second insert's result
        // "true" must win.
        int rows = off(() -> {
            db.getTimeGuideFeedbackModel().insertData(first);
            db.getTimeGuideFeedbackModel().insertData(second);
            return db.getTimeGuideFeedbackModel().loadAllData().size();
        });
        assertEquals(1, rows);
        assertEquals("true", off(() -> db.getTimeGuideFeedbackModel().loadData("1")).getResult());
    }
}
