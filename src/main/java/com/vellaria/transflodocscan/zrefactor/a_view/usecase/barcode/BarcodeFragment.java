/*
 * Shows a ZBar camera scanner with autofocus and flash. A decoded result is stored through the
 * host's shared-data listener, tagged with the id from the fragment arguments, and the fragment
 * then navigates back.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.SharedDataModel;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class BarcodeFragment extends BaseFragment {

    private ZBarScannerView scannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_barcode, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scannerView = view.findViewById(R.id.barScanner);
        scannerView.setAutoFocus(true);
        scannerView.setFlash(true);
        scannerView.setResultHandler(result -> {
            // Requires arguments holding ID; if getArguments() is null, this throws when a result
            // arrives.
            sharedDataListener.saveData(new SharedDataModel.BarcodeData(getArguments().getString(ID), result.getContents()));
            goBack();
        });
        scannerView.startCamera();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the camera started in onViewCreated so it is released when the view goes away.
        scannerView.stopCamera();
    }
}
