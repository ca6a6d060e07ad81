// Stand-in for the cover-flow library's FeatureCoverFlow: an adapter view that shows the
// adapter's items side by side, the item in front in the middle; it reports taps on an item to
// the item-click listener and the item that comes to the front to the scroll position listener.
// Covers are laid out flat (no reflection, no 3D turn).
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class FeatureCoverFlow extends AdapterView<Adapter> {

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    private Adapter adapter;
    private OnScrollPositionListener scrollPositionListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };
    private int frontPosition;
    private int scrollOffset;
    private int coverWidth;
    private int coverHeight;

    public FeatureCoverFlow(Context context) {
        super(context);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        frontPosition = 0;
        fillChildren();
    }

    private void fillChildren() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(child, position, adapter.getItemId(position));
                }
            });
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, i, params, true);
        }
        if (frontPosition >= count) {
            frontPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = coverWidth > 0 ? coverWidth : getMeasuredWidth() / 2;
        int height = coverHeight > 0 ? Math.min(coverHeight, getMeasuredHeight()) : getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int centerX = (right - left) / 2;
        int centerY = (bottom - top) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int childLeft = centerX - width / 2 + (i - frontPosition) * width + scrollOffset;
            int childTop = centerY - height / 2;
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    /** Moves the covers by dx pixels from where they stand, without changing the item in front. */
    public void scroll(int dx) {
        scrollOffset += dx;
        requestLayout();
        if (scrollPositionListener != null) {
            scrollPositionListener.onScrolling();
        }
    }

    /** Brings the item at the position to the front. */
    public void scrollToPosition(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        frontPosition = position;
        scrollOffset = 0;
        requestLayout();
        if (scrollPositionListener != null) {
            scrollPositionListener.onScrolledToPosition(position);
        }
    }

    /** The position of the item in front. */
    @Override
    public int getSelectedItemPosition() {
        return adapter == null || adapter.getCount() == 0 ? INVALID_POSITION : frontPosition;
    }

    @Override
    public View getSelectedView() {
        return getChildAt(frontPosition);
    }

    @Override
    public void setSelection(int position) {
        scrollToPosition(position);
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        scrollPositionListener = listener;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
        requestLayout();
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
        requestLayout();
    }

    /** Taken from the callers; this stand-in draws no reflection. */
    public void setReflectionHeight(float reflectionHeight) {
    }
}
