/*
 * Shows the locally stored recipients as a list grouped by recipient type and hands the tapped
 * recipient to the hosting activity. onAttach keeps the activity as the navigation listener.
 * onViewCreated reads the recipients through ProviderHelper and turns them into header and
 * recipient rows for a delegating adapter. onListItemClick wraps the chosen recipient in a Bundle
 * and passes it to the listener's onNext.
 */
package com.vellaria.transflonowplus.ui.fragments.recipient;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.profile.ProfileRecipientsDelegatingAdapter;
import com.vellaria.transflonowplus.ui.adapters.profile.RecipientDataModel;
import com.vellaria.transflonowplus.ui.adapters.profile.RecipientDelegateAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.OnUserNavigationListener;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChooseRecipientFragment extends BaseListFragment {

    //region variables
    private OnUserNavigationListener mListener;
    //endregion variables

    //region overridden methods
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Casting here makes a host that lacks OnUserNavigationListener fail at attach time with
        // IllegalArgumentException rather than later on a click.
        try {
            mListener = (OnUserNavigationListener) activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(
                    "Activity must implement OnUserNavigationListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<DelegateAdapterDataModel> data = new ArrayList<>();
        // A TreeMap keeps the groups sorted by type in natural String order; null types are stored
        // under the empty string, which sorts before every other key.
        Map<String, List<RecipientHelper>> recipientsMap = new TreeMap<>();

        final List<RecipientHelper> recipients = ProviderHelper.getInstance(getActivity()).restoreRecipients();
        for (final RecipientHelper recipient : recipients) {
            String type = recipient.getRecipientType();

            if (type == null) {
                type = "";
            }
            // Within a group, recipients keep the order in which restoreRecipients returned them.
            if (!recipientsMap.containsKey(type)) {
                recipientsMap.put(type, new ArrayList<RecipientHelper>());
            }
            List<RecipientHelper> recipientsList = recipientsMap.get(type);
            recipientsList.add(recipient);
        }
        // Each group adds one header row built from its type key, followed by its recipients, so
        // list positions mix both row kinds.
        for (final Map.Entry<String, List<RecipientHelper>> entry : recipientsMap.entrySet()) {
            data.add(new HeaderDelegateAdapter.HeaderDataModel(entry.getKey()));
            for (final RecipientHelper recipient : entry.getValue()) {
                data.add(new RecipientDelegateAdapter.RecipientsDataModel(recipient));
            }
        }

        setListAdapter(new ProfileRecipientsDelegatingAdapter(getActivity(), data));
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // The row at the tapped position is read as a RecipientDataModel, and its data is the
        // recipient that is sent on.
        final RecipientHelper recipient = ((RecipientDataModel) getListAdapter().getItem(position)).getData();

        final Bundle bundle = new Bundle();
        bundle.putParcelable("recipient_model_extra", recipient);

        // onNext runs only if a listener was set in onAttach.
        if (mListener != null) {
            mListener.onNext(bundle);
        }
    }
    //endregion overridden methods
}
