package com.seltetix.create.app.v2.utility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the window that holds a view and tells its listeners when the soft keyboard opens or
 * closes: the keyboard counts as open while it covers more than a quarter of the root view.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View view) {
        // The root view is used so the whole window's height is compared, not just this view's.
        this.rootView = view.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // E.g. root 1920 px and visible 1100 px give 820 covered, more than 480, so the keyboard
        // counts as open.
        int covered = rootView.getHeight() - visible.height();
        // Listeners hear only changes of state; repeated layouts in the same state stay silent.
        if (!isSoftKeyboardOpened && covered > rootView.getHeight() / 4) {
            isSoftKeyboardOpened = true;
            // Iterating over a copy lets a listener add another listener during the callback
            // without a ConcurrentModificationException.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(covered);
            }
        } else if (isSoftKeyboardOpened && covered <= rootView.getHeight() / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
