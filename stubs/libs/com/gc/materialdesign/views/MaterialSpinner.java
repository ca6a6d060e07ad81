// Stand-in for the material-design library's MaterialSpinner: a spinner whose first entry is a
// hint (the layout's android:hint). Spinner positions count the hint (0 = hint, item i sits at
// i + 1), while the item-selected listener and getItemAtPosition use item indexes (the hint is
// -1). setError shows the error in red in place of the hint.
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class MaterialSpinner extends Spinner {

    private CharSequence hint;
    private CharSequence error;
    private SpinnerAdapter itemsAdapter;
    private HintAdapter hintAdapter;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        hint = array.getText(0);
        array.recycle();
        if (hint == null) {
            hint = "";
        }
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        itemsAdapter = adapter;
        hintAdapter = adapter == null ? null : new HintAdapter();
        super.setAdapter(hintAdapter);
    }

    /** The item at the index of the caller's adapter (the hint not counted). */
    @Override
    public Object getItemAtPosition(int index) {
        return itemsAdapter == null || index < 0 ? null : itemsAdapter.getItem(index);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    public void setError(CharSequence error) {
        this.error = error;
        if (hintAdapter != null) {
            hintAdapter.notifyDataSetChanged();
        }
    }

    /** Puts the hint row in front of the caller's adapter. */
    private class HintAdapter extends BaseAdapter {

        HintAdapter() {
            itemsAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return itemsAdapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint : itemsAdapter.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : itemsAdapter.getItemId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent)
                    : itemsAdapter.getView(position - 1, reusable(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent)
                    : itemsAdapter.getDropDownView(position - 1, reusable(convertView), parent);
        }

        private View reusable(View convertView) {
            return convertView != null && convertView.getTag() == this ? null : convertView;
        }

        private View hintView(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setTag(this);
            if (error != null && error.length() > 0) {
                view.setText(error);
                view.setTextColor(Color.RED);
            } else {
                view.setText(hint);
                view.setTextColor(Color.GRAY);
            }
            return view;
        }
    }
}
