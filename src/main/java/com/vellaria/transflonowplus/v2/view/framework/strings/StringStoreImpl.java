/*
 * Resolves string and plural resources, with or without format arguments, through the Context
 * passed to its constructor.
 */
package com.vellaria.transflonowplus.v2.view.framework.strings;

import android.content.Context;

import androidx.annotation.StringRes;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

/**
 * Implementation of {@link StringStore} backed by an Android {@link Context}.
 */
public class StringStoreImpl implements StringStore {

  private final Context context;

  public StringStoreImpl(Context context) {
    this.context = context;
  }

  @Override
  public String getString(@StringRes int id) {
    return context.getString(id);
  }

  @Override
  public String getString(@StringRes int id, int quantity) {
    // quantity is passed twice: first to choose the plural form, then as the format argument, so a
    // resource such as "%d items" with quantity 3 yields the count 3 in the chosen form.
    return context.getResources().getQuantityString(id, quantity, quantity);
  }

  @Override
  public String getString(@StringRes int id, Object... args) {
    return context.getResources().getString(id, args);
  }

  @Override
  public String createUIModeDialogString(@StringRes int id, String title, String uiMode) {
    return context.getString(R.string.dialog_message_alert_ui_mode, title, uiMode, uiMode);
  }
}
