/*
 * Lets a list row be dragged left to reveal an edit button, and treats a quick tap as a click. A
 * press records the time and x position in the GroupListViewHolder. Each move shifts the holder's
 * container by the change in x while the container lies between 0 and 1.3 edit-button widths to
 * the left. A release within 100 ms clicks the touch area and resets the row; otherwise the
 * container animates fully open or closed.
 */
package app.group.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dallavel.nmns.R;

public final class SwipeTouchListener implements View.OnTouchListener
{
    public final GroupListViewHolder controller;
    public final View slideView;

    public SwipeTouchListener(GroupListViewHolder controller, View linearlayout)
    {

        this.controller = controller;
        this.slideView = linearlayout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        int eventaction = event.getAction();

        GroupListViewHolder controller0 = controller;
        View view = slideView;
        switch (eventaction)
        {
            case MotionEvent.ACTION_DOWN:
                event.getX();

                controller0.getClass();
                event.getY();

                controller0.getClass();
                // timestamp marks the press for the tap test on release, and offset holds the last
                // seen x, which is the base for each move delta.
                controller0.timestamp = System.currentTimeMillis();
                controller0.offset = event.getX();
                event.getY();

                controller0.getClass();
                break;
            case MotionEvent.ACTION_MOVE:
                System.currentTimeMillis();

                long clickDuration = controller0.timestamp;
                controller0.containerLayout.getX();
                view.getX();
                view.getX();
                controller0.editButton.getMeasuredWidth();
                // The bound is checked before moving, e.g. with a 100 px edit button the row
                // follows the finger only while its x is above -130 and at most 0.
                if ((controller0.containerLayout.getX() > -controller0.editButton.getMeasuredWidth() * 1.3)
                        && (controller0.containerLayout.getX() <= 0))
                {
                    controller0.containerLayout.setX(event.getX() - controller0.offset + controller0.containerLayout.getX());

                }
                // offset is updated even when the row did not move, so the next delta is measured
                // from this event.
                controller0.offset = event.getX();
                event.getY();
                controller0.getClass();

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                event.getX();

                controller0.getClass();
                event.getY();

                controller0.getClass();
                // A release within 100 ms of the press counts as a tap: the touch area is clicked,
                // both views go back to x 0, and the event is reported as not consumed.
                if ((System.currentTimeMillis() - controller0.timestamp) <= 100)
                {
                    controller0.touchArea.performClick();


                    controller0.containerLayout.setX(0f);
                    controller0.touchArea.setX(0f);
                    return false;
                }
            // A slower release falls through into the snap logic, which also runs for any other
            // action.
            default:
                // Snap open or closed depending on how far the row was dragged
                if (controller0.containerLayout.getX() < (-controller0.editButton.getMeasuredWidth())/2)
                {
                    controller0.containerLayout.animate().x(view.getX() - controller0.editButton.getMeasuredWidth());
                }
                else if (controller0.containerLayout.getX() >= (-controller0.editButton.getMeasuredWidth())/2)
                {
                    controller0.containerLayout.animate().x(view.getX());
                }
                // touchArea takes the container's x at release, before the animation starts moving
                // the container.
                controller0.touchArea.setX(controller0.containerLayout.getX());
                controller0.containerLayout.animate().setDuration(controller0.adapter.activity.getResources().getInteger(R.integer.checkbox_shrink_duration));
                controller0.containerLayout.animate().start();
                controller0.offset = event.getX();
                event.getY();

                controller0.getClass();
                break;
        }
        return true;
    }



}
