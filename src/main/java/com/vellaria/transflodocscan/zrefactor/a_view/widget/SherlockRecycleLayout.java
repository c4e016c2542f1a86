package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellaria.transflodocscan.R;

/**
 * A list that shows a text saying it is empty while it has no items.
 */
public class SherlockRecycleLayout extends FrameLayout {

    private final SherlockRecycleView recyclerView;
    private final TextView emptyView;

    public SherlockRecycleLayout(Context context) {
        this(context, null);
    }

    public SherlockRecycleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new SherlockRecycleView(context);
        emptyView = new TextView(context);
        emptyView.setText(R.string.dsl_empty_list);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(getResources().getColor(R.color.dslTextColorSecondary));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setOnContentChangedListener(empty -> emptyView.setVisibility(empty ? VISIBLE : GONE));
    }

    /**
     * The text shown while the list is empty, such as how to add the first item.
     */
    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public SherlockRecycleView getRecyclerView() {
        return recyclerView;
    }
}
