/*
 * Dialog that shows whether the upload service is reachable and the state of Wi-Fi, cellular data
 * and the Wi-Fi-only upload setting. The three flags come in through newInstance arguments and are
 * applied once the view exists. While the dialog is visible, the hosting activity can push fresh
 * values through updateConnectivityState. The text views are looked up once in onCreateView and
 * reused by every update.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.FontUtil;
import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;

public class ConnectivityStateDialogFragment extends DialogFragment {

    private static final String EXTRA_IS_CELLULAR_DATA_CONNECTED = "extra.is_cellular_data_connected";

    private static final String EXTRA_IS_WIFI_CONNECTED = "extra.is_wifi_connected";
    private static final String EXTRA_IS_WIFI_UPLOAD_ONLY = "extra.is_wifi_upload_only";

    public static final String TAG = Log.getNormalizedTag(ConnectivityStateDialogFragment.class);

    /**
     * These stay null until onCreateView runs, so any update has to come after the view is
     * created.
     */
    private TextView networkStatus;
    private TextView stateCellularData;
    private TextView stateWifiData;
    private TextView stateWifiOnlyUpload;

    /**
     * The flags are stored as arguments so they survive recreation of the fragment.
     */
    public static DialogFragment newInstance(final boolean isWifiConnected, final boolean isCellularDataConnected, final boolean isWifiUploadOnly) {
        final Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_WIFI_CONNECTED, isWifiConnected);
        args.putBoolean(EXTRA_IS_CELLULAR_DATA_CONNECTED, isCellularDataConnected);
        args.putBoolean(EXTRA_IS_WIFI_UPLOAD_ONLY, isWifiUploadOnly);

        final ConnectivityStateDialogFragment dlgFragment = new ConnectivityStateDialogFragment();
        dlgFragment.setArguments(args);

        return dlgFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dsl_dialog_connectivity, container, false);

        networkStatus = v.findViewById(R.id.network_status);
        stateCellularData = v.findViewById(R.id.state_cellular_data);
        stateWifiData = v.findViewById(R.id.state_wifi_data);
        stateWifiOnlyUpload = v.findViewById(R.id.state_wifi_only_upload);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.close).setOnClickListener(view1 -> dismiss());

        FontUtil.setBoldItalicTypeface(networkStatus);

        final Bundle args = getArguments();

        if (args != null) {
            // Any missing flag is read as true.
            final boolean isWifiConnected = args.getBoolean(EXTRA_IS_WIFI_CONNECTED, true);
            final boolean isCellularDataConnected = args.getBoolean(EXTRA_IS_CELLULAR_DATA_CONNECTED, true);
            final boolean isWifiUploadOnly = args.getBoolean(EXTRA_IS_WIFI_UPLOAD_ONLY, true);

            updateConnectivityState(isWifiConnected, isCellularDataConnected, isWifiUploadOnly);
        }
    }

    /**
     * The header line changes only when Connectivity reports the service as connected or
     * disconnected. If neither holds, it keeps its previous text and icon. Each of the three rows
     * is always set: green active or enabled when its flag is true, red inactive or disabled when
     * false. For example, Wi-Fi off, cellular on and Wi-Fi-only upload on gives a red Wi-Fi row, a
     * green cellular row and a green enabled row.
     */
    public void updateConnectivityState(final boolean isWifiConnected, final boolean isCellularDataConnected, final boolean isWifiUploadOnly) {
        if (Connectivity.isServiceConnected(isWifiConnected, isCellularDataConnected, isWifiUploadOnly)) {
            updateNetworkStatus(R.string.label_service, R.drawable.ic_status_green);
        } else if (Connectivity.isServiceDisconnected(isWifiConnected, isCellularDataConnected, isWifiUploadOnly)) {
            updateNetworkStatus(R.string.label_no_service, R.drawable.ic_status_red);
        }

        if (isWifiConnected) {
            updateState(stateWifiData, R.string.label_active, R.color.status_green);
        } else {
            updateState(stateWifiData, R.string.label_inactive, R.color.status_red);
        }

        if (isCellularDataConnected) {
            updateState(stateCellularData, R.string.label_active, R.color.status_green);
        } else {
            updateState(stateCellularData, R.string.label_inactive, R.color.status_red);
        }

        if (isWifiUploadOnly) {
            updateState(stateWifiOnlyUpload, R.string.label_enabled, R.color.status_green);
        } else {
            updateState(stateWifiOnlyUpload, R.string.label_disabled, R.color.status_red);
        }
    }

    /**
     * requireContext throws if the fragment is not attached, so this may only run while it is.
     */
    private void updateNetworkStatus(@StringRes final int status, @DrawableRes final int statusIndicator) {
        final Drawable drawable = ContextCompat.getDrawable(requireContext(), statusIndicator);
        networkStatus.setText(status);
        // The relative start drawable places the status dot before the text in both layout
        // directions.
        networkStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    private void updateState(TextView view, @StringRes final int status, @ColorRes final int color) {
        view.setText(status);
        // The color resource is resolved against the current context before it is applied.
        view.setTextColor(ContextCompat.getColor(requireContext(), color));
    }
}
