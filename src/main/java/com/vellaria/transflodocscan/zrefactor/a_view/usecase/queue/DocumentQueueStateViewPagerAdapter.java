/*
 * Maps each tab type to the fragment shown on that page, in the order given.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.completed.DocumentQueueCompletedFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.failed.DocumentQueueFailedFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue.pending.DocumentQueueFragment;

import java.util.List;

class DocumentQueueStateViewPagerAdapter extends FragmentPagerAdapter {

    private final List<TabItem.TYPE> types;

    public DocumentQueueStateViewPagerAdapter(final FragmentManager fm, List<TabItem.TYPE> types) {
        // Only the page on screen is resumed, and the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        // Decide new fragment
        final TabItem.TYPE type = types.get(position);

        // QUEUED and COMPLETED each get their own fragment, and any other type gets the
        // failed-batch fragment. The pager calls getItem only when no fragment exists yet for that
        // position.
        switch (type) {
            case QUEUED:
                return new DocumentQueueFragment();

            case COMPLETED:
                return new DocumentQueueCompletedFragment();

            default:
                return new DocumentQueueFailedFragment();
        }
    }

    @Override
    public int getCount() {
        // The page count is the size of the list passed in, so pages line up with the tabs built
        // from the same list.
        return types.size();
    }
}
