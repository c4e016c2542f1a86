/*
 * Dialog that lists status messages and hands the one tapped back to the fragment that opened it.
 * newInstance stores the messages in arguments, onCreate takes the target fragment as the
 * listener, and onCreateDialog turns each message into a row. A tap forwards the text to the
 * listener and then closes the dialog; Cancel closes it without a choice.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment.dialog.PGDialogFragment;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Adapter;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class StatusMessageListDialog extends PGDialogFragment {

  private static final String KEY_ITEMS = "key.items";
  private OnStatusMessageClickListener onItemClickListener;

  /**
   * The restore flag goes under key.restore and is not read in this class.
   */
  public static StatusMessageListDialog newInstance(CharSequence[] data, boolean restore) {

    StatusMessageListDialog messageListDialog = new StatusMessageListDialog();
    Bundle bundle = new Bundle();
    bundle.putCharSequenceArray(KEY_ITEMS, data);
    bundle.putBoolean("key.restore", restore);
    messageListDialog.setArguments(bundle);

    return messageListDialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The caller must set a target fragment that implements OnStatusMessageClickListener; any
    // other type fails this cast.
    onItemClickListener = (OnStatusMessageClickListener) getTargetFragment();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity())
        .inflate(R.layout.layout_dialog_status_messages, null);

    final CharSequence[] data = getArguments().getCharSequenceArray(KEY_ITEMS);
    List statusMessageItems = new ArrayList<>();

    for (CharSequence message : data) {
      // Each entry must be a String at runtime; any other CharSequence, such as styled text, fails
      // this cast.
      StatusMessageItem statusMessageItem = new StatusMessageItem(
          (String) message);
      statusMessageItems.add(statusMessageItem);
    }

    // The listener is told before the dialog is dismissed, so it receives the choice while the
    // dialog is still showing.
    OnClickListener<String> statusMessageClick = message -> {
      onItemClickListener.onStatusMessageItemClicked(message);
      getDialog().dismiss();
    };

    Adapter adapter = new Adapter<>(
        new StatusMessageBinder(new StatusMessageClick(statusMessageClick)),
        statusMessageItems);

    final RecyclerView statusMessages = view.findViewById(R.id.statusesRecyclerView);
    statusMessages.setAdapter(adapter);
    statusMessages.addItemDecoration(
        new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider)));

    Dialog dialog = new AlertDialog.Builder(getActivity())
        .setView(view)
        .setTitle(R.string.dialog_title_choose_load_status)
        .setNegativeButton(R.string.label_cancel, (dialog1, which) -> dismiss())
        .create();
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  /**
   * Implemented by the target fragment to receive the chosen message text.
   */
  public interface OnStatusMessageClickListener {

    void onStatusMessageItemClicked(String message);
  }
}
