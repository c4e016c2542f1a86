/*
 * Binds the presenter's current menu items to BasicOverflowViewHolder cells. The presenter owns
 * the item list and the count, and this adapter only reads them by position. showList must run
 * before any items appear: it tells the presenter which menu to load and then reports the new
 * range as inserted.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuContract;

public class OverflowRecyclerAdapter extends RecyclerView.Adapter<BasicOverflowViewHolder> {

    private final OverflowMenuContract.OverflowMenuPresenter presenter;

    public OverflowRecyclerAdapter(OverflowMenuContract.OverflowMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public void showList(String dashTag) {
        presenter.loadMenuFromDashTag(dashTag);
        // The count is read after loading so the inserted range matches the menu that was just
        // loaded.
        notifyItemRangeInserted(0, presenter.getMenuItemsCount());
    }

    public void showList(int itemPos) {
        presenter.loadMenuFromPosition(itemPos);
        notifyItemRangeInserted(0, presenter.getMenuItemsCount());
    }


    @Override
    public BasicOverflowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets the same presenter so its click handler can look up items and open
        // sub-menus.
        return new BasicOverflowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_overflow_basic, parent, false), presenter);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicOverflowViewHolder holder, int position) {
        OverflowMenuItem overflowMenuItem = presenter.getOverflowMenuItem(position);

        holder.setIcon(overflowMenuItem.getImage(), overflowMenuItem.shouldTint());
        holder.setActive(overflowMenuItem.isActivated());
        holder.setTitle(overflowMenuItem.getTitle());
        holder.setDashIndicator(overflowMenuItem.isOnDash());
    }

    @Override
    public int getItemCount() {
        return presenter.getMenuItemsCount();
    }

}
