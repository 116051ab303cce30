package groupmap;

import android.view.View;

import com.dallavel.nmns.multi_navi.MultiTaskRunnable2;

import app.group.listeners.GroupMembersClickListener;
import app.group.listeners.GroupMembersUpdateTask;

/**
 * The group members' collection-place title (kind 0), once its name is shown: a tap opens the
 * collection place on the group map, as the admin's place button does.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final MultiTaskRunnable2 task;
    public final int kind;

    public TitleClickListener(MultiTaskRunnable2 task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        GroupMembersUpdateTask update = (GroupMembersUpdateTask) task.target;
        new GroupMembersClickListener(update.groupMembersFragment, 1).onClick(view);
    }
}
