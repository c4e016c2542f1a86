/*
 * Builds a list of fleet rows for the signed-in user and, when one is tapped, makes it the current
 * fleet and hands over to the home screen. onViewCreated hands mAdapterData to the adapter.
 * onStart refills that same list and notifies the adapter. onListItemClick reads the tapped row
 * back through the adapter. The chosen RecipientHelper goes to the home screen as a Parcelable
 * extra under "recipient_model_extra".
 */
package com.vellaria.transflonowplus.ui.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.adapters.home.HomeDelegatingAdapter;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderNameDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.FleetRepoImpl;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's fleets (divisions) with their logos. Choosing one makes it the active fleet and
 * opens the home screen for it.
 */
public class ChooseDivisionFragment extends BaseListFragment {

    /**
     * Created once and given to the adapter in onViewCreated; buildList only clears and refills it
     * and never reassigns the field, then notifies the adapter.
     */
    private final List<DelegateAdapterDataModel> mAdapterData = new ArrayList<>();
    private HomeDelegatingAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new HomeDelegatingAdapter(getActivity(), mAdapterData);
        setListAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(R.string.title_choose_division);
        buildList();
    }

    /**
     * Rebuilt on every start, so fleets added or removed elsewhere show up on return.
     */
    private void buildList() {
        // Clearing first keeps rows from an earlier start from being listed twice when the
        // fragment starts again.
        mAdapterData.clear();

        UserHelper user = Chest.getUserHelper(getActivity());
        // With no user or no recipients the list stays empty, so not even the header row is shown.
        if (user != null && user.getRecipients() != null) {
            mAdapterData.add(new HomeHeaderNameDelegate.HomeHeaderNameDataModel(getString(R.string.label_choose_division)));

            // Tracks the row just added, so after the loop only the final fleet row is flagged
            // last; with three fleets the third row is flagged, and with zero fleets it stays null
            // and only the header is shown.
            NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel last = null;
            for (RecipientHelper recipient : user.getRecipients()) {
                String name = recipient.getRecipientName();
                // The logo URL and recipient id go into the row, and a name that
                // StringUtils.isEmpty reports as empty is shown as an empty string.
                last = new NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel(
                        null, recipient.getLogoUrl(), recipient.getRecipientId(),
                        StringUtils.isEmpty(name) ? "" : name);
                mAdapterData.add(last);
            }
            if (last != null) {
                last.setLast(true);
            }
        }

        // Guards against a refill before onViewCreated has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The header row is not a recipient model, so a tap on it is ignored by the type check
        // below.
        Object item = getListAdapter().getItem(position);
        if (!(item instanceof NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel)) {
            return;
        }

        String recipientId = ((NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel) item).getmRecipientId();
        // The row only carries the id, so the full recipient is looked up again on the current
        // user; if no fleet with that id is found, the tap does nothing.
        RecipientHelper recipient = Chest.getUserHelper(getActivity()).getRecipient(recipientId);
        if (recipient == null) {
            return;
        }

        // The current fleet is stored before the home screen starts.
        new FleetRepoImpl().setCurrentFleet(recipient.getRecipientId());

        Intent intent = new UIModeRoute().createHomeIntent(getActivity());
        intent.putExtra("recipient_model_extra", (Parcelable) recipient);
        // Together these flags make an existing home activity in the task come to the front and
        // take this intent, with any activities above it removed, instead of stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The chooser's host is closed so Back from home does not return to it.
        getActivity().finish();
    }
}
