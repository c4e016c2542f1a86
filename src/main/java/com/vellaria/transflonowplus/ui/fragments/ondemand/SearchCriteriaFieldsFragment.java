/*
 * Runs a batch search for the recipient held in mRecipientHelper. The form is built from the field
 * configs of that recipient's remote delivery. On submit, every non-empty field value goes into a
 * fresh TODSearchModel, which a SubmitTODBatchSearchOperation sends through Processor under an
 * operation id. mObserver receives the resulting notification, opens TODBatchViewerActivity with
 * it and finishes the host activity; on error it shows the error instead. The operation id is
 * saved in instance state, and if it is at least 1 when the view is recreated, the operation is
 * run again under the same id.
 */
package com.vellaria.transflonowplus.ui.fragments.ondemand;

import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.model.ondemand.TODSearchModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.ondemand.SubmitTODBatchSearchOperation;
import com.vellaria.transflonowplus.ui.activities.ondemand.TODBatchViewerActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.Date;
import java.util.List;

import rx.Observer;

public class SearchCriteriaFieldsFragment extends BaseTransfloFieldsFragment {
  public static final String KEY_OPERATION_ID = "operation_id_key";
  private static final String TAG = Log.getNormalizedTag(SearchCriteriaFieldsFragment.class);

  private TODSearchModel searchModel;
  private NotificationWrapperModel mNotification;
  /**
   * -1 means no submission is pending; a pending one holds an id from Processor.getId(), which is
   * always at least 1 here and is kept across instance state.
   */
  private long mOperationId = -1;
  /**
   * Field configs of the remote delivery; they are bound to views in onViewCreated and their count
   * is what getViewsCount reports.
   */
  private List<FieldHelper> mFields;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String idSelected = mRecipientHelper.getRecipientId();
    UploadHelper remoteDelivery = mRecipientHelper.getRemoteDelivery();
    mFields = remoteDelivery.getFields();

    searchModel = newSearchModel();
  }

  /** A search of this fleet's remote delivery, with no criteria yet. */
  private TODSearchModel newSearchModel() {
    TODSearchModel model = new TODSearchModel();
    model.setRecipientId(mRecipientHelper.getRecipientId());
    // The division id is taken from the remote delivery's upload name, not from a separate id.
    model.setRemoteDeliveryDivisionId(mRecipientHelper.getRemoteDelivery().getmUploadName());
    return model;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (savedInstanceState != null) {
      mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
      Log.i(TAG, "Restored operation id: " + mOperationId);

      // Only ids of 1 or more come from Processor.getId(), so the default -1 skips the rerun.
      if (mOperationId >= 1) {
        performOperation();
      }
    }

    bindFieldConfigs(mFields);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    addLabeledButton(R.string.btn_submit_label);
  }

  @Override
  protected boolean startValidatingOperationAsync() {
    IdValueModel value;
    String date = DateFormatter.formatUploadDate(new Date());

    // A fresh model on each submit keeps fields added by an earlier attempt from being sent again.
    searchModel = newSearchModel();
    for (TransField p : mTransFieldsList) {
      value = new IdValueModel();
      value.setId(p.getFieldConfig().getFieldId());
      value.setValue(p.getFieldValue().getFieldValue());

      // Blank fields are left out; for example, with three fields and only one filled in, the
      // model carries one IdValueModel.
      if (!StringUtils.isEmpty(value.getValue())) {
        searchModel.addField(value);
      }
    }

    performOperation();
    // The search result arrives later through mObserver, not through this return value.
    return true;
  }

  private void performOperation() {
    // A held id, for example one restored after recreation, is reused so the operation keeps the
    // same id.
    if (mOperationId < 1L) {
      mOperationId = Processor.getId();
    }

    Processor<NotificationWrapperModel> processor = new Processor<>();
    processor.performOperation(mOperationId, new SubmitTODBatchSearchOperation(getActivity(), searchModel), mObserver);
  }


  @Override
  protected void onFieldValidationSuccess() {
    // Clearing the id means a later onSaveInstanceState stores -1, so a recreated fragment does
    // not submit again.
    mOperationId = -1;
    hideProgressDialog();

    // Load up the TODBatchViewerActivity
    TODBatchViewerActivity.launch(getActivity(), mNotification);

    getActivity().finish();
  }

  @Override
  protected void onValidationFailed(Throwable throwable) {
    mOperationId = -1;
    hideProgressDialog();

    showError(throwable);
  }

  /**
   * Observer for the result of the batch search submission
   */
  private final Observer<NotificationWrapperModel> mObserver =
    new SimpleObserver<NotificationWrapperModel>() {
      @Override
      public void onNext(NotificationWrapperModel item) {
        // This must be stored first, because onFieldValidationSuccess passes mNotification to the
        // viewer.
        mNotification = item;
        onFieldValidationSuccess();
      }

      @Override
      public void onError(Throwable e) {
        onValidationFailed(e);
      }
    };


  @Override
  protected void showValidationDialog() {
    super.showProgressDialog(getString(R.string.dialog_progress_uploading));
  }

  @Override
  protected int getViewsCount() {
    // Reports zero views while no field list is available.
    return mFields != null ? mFields.size() : 0;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putLong(KEY_OPERATION_ID, mOperationId);
    // Stored under the same extra key that TODBatchListFragment uses when it starts the search
    // screen.
    outState.putParcelable("recipient_model_extra", mRecipientHelper);
  }
}
