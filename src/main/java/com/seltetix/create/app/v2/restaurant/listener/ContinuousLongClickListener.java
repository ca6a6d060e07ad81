package com.seltetix.create.app.v2.restaurant.listener;

import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.seltetix.create.app.v2.restaurant.fragment.MyOrderFragment;

/**
 * Repeats a long-click action while the view stays pressed. On release it resumes server updates
 * and refreshes the order views.
 */
public class ContinuousLongClickListener implements View.OnTouchListener, View.OnLongClickListener {
    /**
     * Lets onTouch find and remove the queued repeat messages.
     */
    public static final int WHAT = 0x0FC82A41;
    private final Handler handler;
    private final View.OnLongClickListener onLongClickListener;
    private int delay;
    private final MyOrderFragment orderFragment;

    public ContinuousLongClickListener(final View view, MyOrderFragment orderFragment, final View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        // Interval between repeats, in milliseconds.
        this.delay = 500;
        this.handler = new Handler();
        view.setOnLongClickListener(this);
        this.orderFragment = orderFragment;
    }

    @Override
    public boolean onLongClick(final View view) {
        // Touch events are only watched after a long click starts. The listener removes itself
        // again on release.
        view.setOnTouchListener(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Server updates are paused while the press keeps repeating, from the first step
                // on, so no step redraws the order list and detaches the pressed button.
                MyOrderFragment.updateOnServer = false;
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                onLongClickListener.onLongClick(view);
                // Reposts this same runnable, so the action repeats every delay until ACTION_UP
                // or ACTION_CANCEL removes it.
                Message message = Message.obtain(handler, this);
                message.what = WHAT;
                handler.sendMessageDelayed(message, delay);
            }
        });

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removed first: the redraw below detaches v, which sends it an ACTION_CANCEL.
            v.setOnTouchListener(null);
            handler.removeMessages(WHAT);
            MyOrderFragment.updateOnServer = true;
            if (orderFragment != null) {
                orderFragment.setMyOrderView();
                orderFragment.setTaxModelViews();
            }
        }
        // Returning false leaves normal touch handling of the view in place.
        return false;
    }
}
