/*
 * Builds and shows an AlertDialog from options that the nested Builder collects into a Params
 * holder. Callers chain Builder setters, call create() to wrap those Params in a TFDialog, then
 * call show(), which reads the Params to decide which parts appear. Button listeners receive the
 * TFDialog itself, so a handler can call get() to read back the object attached with setTag. The
 * Builder constructor preloads a cancel-labelled negative button with no listener, so a dialog has
 * a dismiss-only negative button unless setNegative replaces it.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;

public class TFDialog<T> {

    /**
     * The same object the Builder fills, since create() passes its Params through, so Builder
     * setter calls made after create() still change what show() renders.
     */
    private Params<T> p;

    private TFDialog(Params p) {
        this.p = p;
    }

    /**
     * Each call builds a new AlertDialog, so calling show() twice puts up two dialogs; only a
     * non-empty title and message are applied.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(p.context, R.style.AlertDialogStyle);
        if (p.has(p.title)) {
            builder.setTitle(p.title);
        }

        if (p.has(p.msg)) {
            builder.setMessage(p.msg);
        }

        // The positive button appears only when both a non-empty label and a listener are set; a
        // label with a null listener is dropped.
        if (p.hasPositiveButton()) {
            builder.setPositiveButton(p.positiveLabel, (dialog, which) -> {
                dialog.dismiss();
                p.onPositiveButtonClicked.onClicked(this);
            });
        }

        // Unlike the positive button, this needs only a label; with a null listener the button
        // just dismisses the dialog.
        if (p.has(p.negativeLabel)) {
            builder.setNegativeButton(p.negativeLabel, (dialog, which) -> {
                dialog.dismiss();
                if (p.onNegativeButtonClicked != null) {
                    p.onNegativeButtonClicked.onClicked(this);
                }
            });
        }

        // cancelable is false unless setCancelable(true) was called, because Params leaves the
        // boolean at its default.
        builder.setCancelable(p.cancelable);
        builder.create().show();
    }

    public T get() {
        return p.tag;
    }

    public interface OnClickListener<T> {
        void onClicked(TFDialog<T> dialog);
    }

    private static class Params<T> {

        public final Context context;

        public T tag;

        public boolean cancelable;

        public String title;

        public String msg;

        public String positiveLabel;

        public String negativeLabel;

        public OnClickListener onPositiveButtonClicked;

        public OnClickListener onNegativeButtonClicked;

        public Params(Context context) {
            this.context = context;
        }

        public boolean has(String value) {
            return !StringUtil.isEmpty(value);
        }

        public boolean hasPositiveButton() {
            return has(positiveLabel) && onPositiveButtonClicked != null;
        }

        public boolean hasNegativeButton() {
            return has(negativeLabel) && onNegativeButtonClicked != null;
        }
    }

    public static class Builder<T> {

        private Params params;

        /**
         * The default negative label comes from resources, so every dialog gets a cancel button
         * unless setNegative is called again.
         */
        public Builder(Context context) {
            params = new Params<T>(context);
            this.setNegative(context.getString(R.string.dlg_cancel));
        }

        public TFDialog<T> create() {
            return new TFDialog<T>(params);
        }

        public Builder setCancelable(boolean value) {
            params.cancelable = value;
            return this;
        }

        public Builder setTitle(String value) {
            params.title = value;
            return this;
        }

        public Builder setMsg(String value) {
            params.msg = value;
            return this;
        }

        public Builder setPositive(String label, OnClickListener listener) {
            params.positiveLabel = label;
            params.onPositiveButtonClicked = listener;
            return this;
        }

        /**
         * Uses the dlg_yes resource string as the label.
         */
        public Builder setPositive(OnClickListener listener) {
            setPositive(params.context.getString(R.string.dlg_yes), listener);
            return this;
        }

        public Builder setNegative(String label, OnClickListener listener) {
            params.negativeLabel = label;
            params.onNegativeButtonClicked = listener;
            return this;
        }

        public Builder setNegative(String label) {
            return setNegative(label, null);
        }

        public Builder setTag(T value) {
            params.tag = value;
            return this;
        }
    }
}
