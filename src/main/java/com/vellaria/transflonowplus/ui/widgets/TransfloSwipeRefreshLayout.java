/*
 * A SwipeRefreshLayout whose pull-to-refresh check is decided by the first view, from a
 * caller-given list of ids, that is found in its hierarchy.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellaria.transflonowplus.util.Log;

public class TransfloSwipeRefreshLayout extends SwipeRefreshLayout {

    private static final String TAG = Log.getNormalizedTag(TransfloSwipeRefreshLayout.class);

    private int[] pullableIds = new int[0];

    public TransfloSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TransfloSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullableIds(int... ids) {
        pullableIds = ids;
    }

    @Override
    public boolean canChildScrollUp() {
        // Starts true, so when no ids are set or none is found, the child counts as scrollable and
        // the pull to refresh never starts.
        boolean canScrollUp = true;
        // Ids are tried in order and the first one found decides; -1 asks whether that view can
        // still scroll toward its top.
        for (int id : pullableIds) {
            View child = findViewById(id);
            if (child != null) {
                //noinspection ConstantConditions
                canScrollUp = ViewCompat.canScrollVertically(child, -1);
                break;
            }
        }
        return canScrollUp;
    }
}
