/*
 * Shows a login form with username, password and a save-password checkbox, prefilled from the
 * caller and from the save flag kept in Chest. The constructor builds the view and gives the
 * buttons placeholder handlers. onStart then installs click handlers that validate the fields
 * before handing them to LoginDialogListener. Toggling the checkbox writes the flag and the
 * password to Chest at once, apart from the login button. cleanUp drops the listener so later
 * clicks reach no callback.
 */
package com.vellaria.transflonowplus.eld.geotab.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;

public class GTLoginDialog extends AlertDialog {

    /**
     * Not final so cleanUp can clear it, and each callback site checks it for null.
     */
    private LoginDialogListener mListener;
    private final EditText mEmail;
    private final EditText mPassword;
    private final CheckBox mCheckbox;

    protected GTLoginDialog(final Context context, String title,
                                   String footer, String defaultUsername, final String defaultPassword,
                                   final LoginDialogListener listener) {
        super(context);
        mListener = listener;
        // Read once here; it sets both the checkbox state and whether defaultPassword is shown.
        boolean saveLogin = Chest.getBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG,false);
        View v = getLayoutInflater().inflate(R.layout.gt_login_layout, null);
        mEmail = v.findViewById(R.id.username);
        mEmail.setText(defaultUsername);
        mPassword = v.findViewById(R.id.password);
        mCheckbox = v.findViewById(R.id.chkbox_save_pw);
        mCheckbox.setChecked(saveLogin);

        // With the flag off the password field stays empty, whatever defaultPassword holds.
        if (saveLogin) {
            mPassword.setText(defaultPassword);
        }

        // The title and footer views are made visible only when text is given; otherwise they keep
        // the layout's own visibility.
        if (!TextUtils.isEmpty(title)) {
            TextView tv = v.findViewById(R.id.tv_login_form_title);
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
        }

        if (!TextUtils.isEmpty(footer)) {
            TextView tv = v.findViewById(R.id.tv_login_form_footer);
            tv.setVisibility(View.VISIBLE);
            tv.setText(footer);
        }

        // These handlers only give the buttons their labels; onStart replaces the buttons' click
        // listeners, so these dismiss calls do not run.
        setButton(DialogInterface.BUTTON_POSITIVE,
                context.getText(R.string.gt_login_btn),
                (di, i) -> {
                    di.dismiss();
                });
        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getText(R.string.label_close),
                (di, i) -> {
                    di.dismiss();
                });
        // Saving happens on each toggle. Checking stores the current trimmed password, so text
        // typed afterwards is not stored here. Unchecking blanks the stored password.
        mCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Chest.putBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, isChecked);
            if (!isChecked) {
                Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, "");
            } else {
                Chest.putString(Chest.RegistrationInfo.GT_PASSWORD, mPassword.getText().toString().trim());
            }
        });
        setView(v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getButton returns the buttons only once the dialog has been created, which is why the
        // override waits for onStart rather than the constructor.
        overrideOnClickListener();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void cleanUp() {
        mListener = null;
    }

    public EditText getEmail() {
        return mEmail;
    }

    public EditText getPassword() {
        return mPassword;
    }

    interface LoginDialogListener {
        void onLogin(String email, String password, boolean savePassword);
        void onDismiss();
    }

    // Replaces the default button handlers so the dialog stays open on validation errors
    private void overrideOnClickListener() {

        Button positiveButton = getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            String email = mEmail.getText().toString();
            String password = mPassword.getText().toString();

            // Checks stop at the first empty field, so only one error shows per click. Text of
            // only spaces passes because it is not trimmed here.
            if (TextUtils.isEmpty(email)) {
                mEmail.setError(getContext().getString(R.string.gt_login_email_empty_error));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                mPassword.setError(getContext().getString(R.string.gt_login_password_empty_error));
                return;
            }

            // Read at click time, so it matches the checkbox's final state however often it was
            // toggled.
            boolean savePassword = mCheckbox.isChecked();

            if (mListener != null) {
                mListener.onLogin(email, password, savePassword);
            }
            dismiss();
        });

        // This handler only notifies the listener and does not call dismiss itself.
        Button negativeButton = getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
    }
}
