/*
 * Lets a user look up one load by its number for the active recipient, and blocks searching for a
 * while after repeated failures. The search button validates the field. performOperation then
 * hides the keyboard and asks blockSearch whether the block is in force. If it is not,
 * performOperation starts a background search through Processor with mObserver as the callback. A
 * failure clears the field and increments a failure counter kept in Chest, recording the current
 * time when the count reaches five. A success resets the counter and timestamp, opens the load
 * detail screen and finishes the host activity.
 */
package com.vellaria.transflonowplus.ui.fragments.loads;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadSearchResponseModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.load.SearchDeliveryByLoadNumberOperation;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.KeyboardUtil;

import java.util.Calendar;

import rx.Observer;

/**
 * Search fields is the search field for load searching by load number.
 */
public class SearchFieldsFragment extends BaseFragment {
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate and onViewCreated, so
     * that the recipient and the typed load number are restored after recreation.
     */
    private static final String RECIPIENT_OUT_KEY = "::recipient_out_key";
    private static final String LOAD_NUMBER_OUT_KEY = "::load_number_out_key";
    /**
     * Chest key for the count of failed searches. A successful search resets it to zero, and so
     * does blockSearch once the block time has passed.
     */
    private static final String FAILED_SEARCH_ATTEMPT_KEY =
            "FAILED_SEARCH_ATTEMPT_KEY";

    /**
     * Chest key for the time, in milliseconds from Calendar, at which the fifth failure was
     * recorded. blockSearch measures the block duration from this value.
     */
    private static final String FAILED_SEARCH_BLOCKED_TIME =
            "FAILED_SEARCH_BLOCKED_TIME";


    /**
     * Id of the Processor operation. It stays -1 until the first search, then the same id is
     * reused for every later search from this fragment instance.
     */
    private long mOperationId = -1;
    private TransField mLoadNumberField;
    private RecipientHelper mRecipientHelper;

    /**
     * Receives the search result. onError counts a failure and may start the block; onNext clears
     * the block state and leaves the screen.
     */
    private final Observer<LoadSearchResponseModel> mObserver =
            new SimpleObserver<LoadSearchResponseModel>() {
                @Override
                public void onError(Throwable error) {
                    // When detached, the result is dropped before anything else runs, so a late
                    // failure neither updates the counter nor touches views or dialogs.
                    if (isDetached()) {
                        return;
                    }

                    // Every failed search leaves the field empty. The failure count is then read,
                    // incremented and written back to Chest.
                    mLoadNumberField.setText("");
                    int failedSearchAttempts =
                            Chest.getInt(FAILED_SEARCH_ATTEMPT_KEY, 0);
                    failedSearchAttempts++;
                    Chest.putInt(FAILED_SEARCH_ATTEMPT_KEY,
                            failedSearchAttempts);

                    // The timestamp is written only at exactly the fifth failure. Failures one to
                    // four just increment the count. After the fifth, the next search attempt is
                    // stopped by blockSearch before any request is sent.
                    if (failedSearchAttempts == 5) {

                        Calendar now = Calendar.getInstance();
                        Chest.putLong(FAILED_SEARCH_BLOCKED_TIME,
                                now.getTimeInMillis());
                    }

                    hideProgressDialog();
                    showError(error);
                }

                @Override
                public void onNext(LoadSearchResponseModel response) {
                    // isAdded guards against a result arriving after the fragment has left its
                    // activity, when getActivity would return null.
                    if (SearchFieldsFragment.this.isAdded()) {
                        // A success clears both the failure count and the block timestamp, so any
                        // later run of failures starts again from zero.
                        Chest.putInt(FAILED_SEARCH_ATTEMPT_KEY, 0);
                        Chest.putInt(FAILED_SEARCH_BLOCKED_TIME, 0);

                        hideProgressDialog();
                        openLoadDetailView(response);
                        // The host activity is finished after the detail screen is started, so
                        // going back from the detail screen does not return to this search screen.
                        getActivity().finish();
                    }
                }
            };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation, the recipient comes from the saved state. On first creation, it is the
        // active recipient taken from Chest.
        if (savedInstanceState != null) {
            mRecipientHelper =
                    savedInstanceState.getParcelable(RECIPIENT_OUT_KEY);
        } else {
            mRecipientHelper = Chest.getRecipientActived(getContext());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_search_load, container,
                false);
        mLoadNumberField =
                (TransField) root.findViewById(R.id.et_load_number);

        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set load number field config
        FieldModel loadNumberFieldModel = new FieldModel();
        // The field is set up as required, with the data type "All" and the search hint as its
        // name. This configuration is what validate() checks in onLabeledButtonClicked.
        loadNumberFieldModel.setRequired(true);
        loadNumberFieldModel
                .setName(getString(R.string.hint_search_load_number));
        loadNumberFieldModel.setDataType("All");
        FieldHelper loadNumberFieldHelper =
                new FieldHelper(loadNumberFieldModel);
        mLoadNumberField.setFieldConfig(loadNumberFieldHelper);

        // Set the cursor on the load number field
        mLoadNumberField.requestFocus();

        // Populate fields in case we're recreating
        if (savedInstanceState != null) {
            // Restores the load number that was typed before recreation and saved under
            // LOAD_NUMBER_OUT_KEY.
            mLoadNumberField.setText(
                    savedInstanceState
                            .getString(LOAD_NUMBER_OUT_KEY));
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adds the labeled button whose clicks are handled by onLabeledButtonClicked.
        addLabeledButton(R.string.search_label);
    }

    @Override
    public void onResume() {
        super.onResume();

        initActionListener();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(RECIPIENT_OUT_KEY, mRecipientHelper);
        outState.putString(LOAD_NUMBER_OUT_KEY,
                mLoadNumberField.getValue());
    }

    @Override
    public void onLabeledButtonClicked() {
        // An empty validation message means the input passed and the search runs. Otherwise the
        // keyboard is reopened on the field and the message is shown as a toast, without
        // searching.
        String validationError = mLoadNumberField.validate();
        if (TextUtils.isEmpty(validationError)) {
            performOperation(mRecipientHelper.getRecipientId(),
                mLoadNumberField.getValue());
        } else {
            KeyboardUtil.showKeyboard(getActivity(),
                mLoadNumberField);
            mLoadNumberField.requestFocus();
            showToast(validationError);
        }

    }

    private void performOperation(final String recipientId,
                                  final String loadNumber) {
        // The keyboard is hidden before the block check, so it is closed whether the search runs
        // or the block message is shown.
        KeyboardUtil.hideKeyboard(getContext(), mLoadNumberField);

        if (blockSearch()) {
            return;
        }

        // An operation id is allocated only on the first search. Nothing in this class resets
        // mOperationId, so later searches reuse it.
        if (mOperationId < 1) {
            mOperationId = Processor.getId();
        }
        new Processor<LoadSearchResponseModel>().performOperation(
                mOperationId,
                new SearchDeliveryByLoadNumberOperation(
                        getActivity().getApplicationContext(), recipientId,
                        loadNumber),
                mObserver);

        // The progress dialog is shown after the operation is submitted. mObserver hides it on
        // both success and failure, but only when the fragment is still attached.
        showProgressDialog(R.string.action_searching);
    }


    /**
     * This block the Load search temporarily if the failed attempts limit
     * has been reached. Unblocks once the configured block time has passed
     * since the blocking failed attempt.
     * Shows how much time the user must wait in order to search again.
     *
     * @return True if there have been 5 failed attempts to search a load and
     * the block time has not passed yet, otherwise returns false.
     */

    private boolean blockSearch() {
        int failedSearchAttempts = Chest.getInt(FAILED_SEARCH_ATTEMPT_KEY, 0);
        // Five or more recorded failures mean a block may be in force. It lasts
        // getSearchLoadBlockTimeInSeconds, counted from the stored timestamp.
        if (failedSearchAttempts >= 5) {
            Calendar now = Calendar.getInstance();
            long blockedSearchTime =
                    Chest.getLong(FAILED_SEARCH_BLOCKED_TIME, 0L);
            // Milliseconds that have passed since the fifth failure was recorded.
            long timeElapsed = now.getTimeInMillis() - blockedSearchTime;

            // Check if the search can be unblocked.
            if (timeElapsed > (BehaviorHelper.getSearchLoadBlockTimeInSeconds()
                    * 1000F)) {
                // Once the block time has passed, the counter and timestamp are reset and false is
                // returned. This search then goes ahead, and the user again has five attempts.
                Chest.putInt(FAILED_SEARCH_ATTEMPT_KEY, 0);
                Chest.putInt(FAILED_SEARCH_BLOCKED_TIME, 0);

                return false;
            }

            // While blocked, the typed number is discarded and no request is sent.
            mLoadNumberField.setText("");
            // Remaining block time in milliseconds. For example, with a 600-second block and
            // 125000 ms elapsed, this is 600000 - 125000 = 475000 ms.
            float unblockTimeLeft =
                    (BehaviorHelper.getSearchLoadBlockTimeInSeconds() * 1000F
                            - timeElapsed);
            // Integer division truncates to whole minutes, and the message uses minutesLeft + 1,
            // which rounds up. So 475000 ms gives 7 and is shown as 8 minutes, and less than a
            // minute left is shown as 1 rather than 0.
            int minutesLeft = ((int) unblockTimeLeft) / (1000 * 60);
            String messageMinutes = getResources().getQuantityString(
                    R.plurals.search_load_lock_message, minutesLeft + 1,
                    minutesLeft + 1);
            showError(messageMinutes);

            return true;
        }

        return false;
    }

    /**
     * Opens the detail screen for the active recipient and the load id returned by the search.
     */
    private void openLoadDetailView(LoadSearchResponseModel searchResponse) {
        Intent loadViewIntent = LoadInfoSplit.getIntent(getContext(),
                mRecipientHelper.getRecipientId(),
                searchResponse.getLoadId());
        startActivity(loadViewIntent);
    }
}
