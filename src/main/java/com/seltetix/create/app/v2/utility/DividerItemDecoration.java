package com.seltetix.create.app.v2.utility;

import android.content.Context;

/**
 * The list divider between a RecyclerView's rows, as the support library draws it.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * The orientation is the support library's HORIZONTAL or VERTICAL constant.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
