/*
 * Spaces a three-column grid with 40-pixel gutters, splitting each horizontal gap between
 * neighbouring cells.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OverflowGridDecoration extends RecyclerView.ItemDecoration {


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int offset = 40;
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0) {

            // Example with integer division: column 0 gets left 40, right 13; column 1 gets left
            // 27, right 26; column 2 gets left 14, right 40.
            int column = position % 3; // item column
            outRect.left = offset - (column * offset) / 3; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * offset / 3; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing while every row gets bottom spacing, so the gaps
            // between rows are not doubled.
            if (position < 3) {
                outRect.top = offset;
            }
            outRect.bottom = offset;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
