/*
 * Draws a divider drawable under each RecyclerView row except the last, spanning the list's width
 * inside its left and right padding; both dialogs in this package attach it to their lists.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private final Drawable mDivider;

  public DividerItemDecoration(Drawable divider) {
    mDivider = divider;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    // No divider is drawn below the last child
    for (int i = 0; i <= childCount - 2; i++) {
      final View child = parent.getChildAt(i);


      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The divider sits just below the child's bottom margin and is as tall as the drawable's
      // intrinsic height, so a child ending at 120 with a 4px margin and a 2px drawable gets
      // bounds 124 to 126.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + mDivider.getIntrinsicHeight();

      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
  }
}
