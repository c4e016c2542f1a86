/*
 * Builds a form from the field definitions the presenter supplies, lets the user fill it in, and
 * submits the entered values. setFields converts definitions into PGField widgets only on its
 * first non-empty call. Later calls, such as after returning from the barcode scanner, reuse the
 * same objects and apply any scanned barcode found in shared data before handing them to
 * fieldsContainer. Barcode fields open the scanner with their field id, and loadSharedData reads
 * the result back by that same id. Next submits (id, value) pairs only when the container reports
 * valid data.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.fields;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.QuickSettingAccess;
import com.vellaria.transflodocscan.zrefactor.a_view.PermissionMgr;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.NavigatorImpl;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.barcode.BarcodeFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.SharedDataModel;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.instructions.InstructionsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.fields.FieldsContainer;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.fields.PGField;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields.FieldsContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields.FieldsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;

import java.util.ArrayList;
import java.util.List;

public class FieldsFragment extends ToolbarFragment implements FieldsContract.FieldsView {

    private FieldsContract.FieldsPresenter presenter;

    private FieldsContainer fieldsContainer;

    private List<PGField> pgFields;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. pgFields starts empty here, and that empty state is what
        // lets setFields do its one-time conversion.
        presenter = new FieldsPresenterImpl(this, new NavigatorImpl(getActivity()));
        pgFields = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_fields, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fieldsContainer = (FieldsContainer) view.findViewById(R.id.llFields);

        // presenter.load() must run after fieldsContainer is assigned, because the setFields
        // callback writes into the container.
        presenter.load();

        setActionButton(getString(R.string.action_next), v -> {
            if (fieldsContainer.isDataValid()) {
                // Invalid data blocks the submit here. Any feedback to the user is left to the
                // container's isDataValid.
                presenter.submit(pgFieldsToFileFields(fieldsContainer.getFields()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the view being torn down, so it does
        // not stay open after leaving the form.
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    @Override
    public void setFields(List<Field> fields) {
        // The check keeps previously built fields, with their values, when the view is recreated.
        // If the list passed in is empty, pgFields stays empty and the next call converts again.
        if (pgFields.isEmpty()) {
            pgFields.addAll(fieldsToPGFields(fields));
        }
        // Scanned values must be applied before the fields are handed to the container, so the
        // container shows the barcode.
        loadSharedData();
        fieldsContainer.setFields(pgFields);
    }

    @Override
    public void showInstructions() {
        showInstructions(view -> ContainerActivity.getNavigation()
                .withMainFragment(InstructionsFragment.class)
                .go(getContext()));
    }

    /**
     * Converts list of {@link Field} to list of {@link PGField}
     *
     * @return list of {@link PGField}
     */
    private List<PGField> fieldsToPGFields(List<Field> fileFields) {
        List<PGField> fields = new ArrayList<>();
        for (Field f : fileFields) {
            PGField field = new PGField(getContext(), f.id, f.name, f.value,
                    getType(f.intention), getDataType(f.dataType), f.maxLength, f.minLength,
                    f.isRequired, f.readOnlyIfPrePopulated, f.values);

            // barcode fields open the scanner on click
            if (field.type == PGField.TYPE_BARCODE) {
                // The click passes the field id to the scanner. The scan starts only if the
                // permission request returns true right away and camera access is not blocked in
                // quick settings.
                field.setOnClickListener(id -> {
                    if (permissionMgr.requestPermission(PermissionMgr.PERMISSION_CAMERA)
                            && QuickSettingAccess.isCameraAccessUnBlocked(requireContext())) {
                        goToScan(id);
                    }
                });
            }

            fields.add(field);
        }
        return fields;
    }

    private void loadSharedData() {
        for (PGField field : pgFields) {
            if (field.type == PGField.TYPE_BARCODE) {
                // Results are looked up by field id. Each one is removed once applied, so a
                // scanned value fills its field only once.
                SharedDataModel.BarcodeData barcodeData =
                        (SharedDataModel.BarcodeData) sharedDataListener.loadData(field.id);
                if (barcodeData != null) {
                    field.setValue(barcodeData.barcode);
                    sharedDataListener.remove(field.id);
                }
            }
        }
    }

    /**
     * Converts list of {@link PGField} to list of {@link Pair}
     *
     * @return list of {@link Pair} of field id and value
     */
    private List<Pair<String, String>> pgFieldsToFileFields(List<PGField> pgFields) {
        List<Pair<String, String>> fields = new ArrayList<>();
        for (PGField f : pgFields) {
            fields.add(new Pair<>(f.id, f.getValue()));
        }
        return fields;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first grant result is checked. The call to super happens in every case.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // For the camera permission the camera-access check runs, but its result is ignored
            // and no scan starts here.
            if (PermissionMgr.Permission.findPermission(requestCode).getId() == PermissionMgr.Permission.CAMERA) {
                QuickSettingAccess.isCameraAccessUnBlocked(requireContext());
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void goToScan(String id) {
        ContainerActivity.getNavigation()
                .withMainFragment(BarcodeFragment.class)
                .withExtra("id", id)
                .go(getContext());
    }

    /**
     * Returns field type from field intention
     *
     * @param intention field intention
     * @return field type
     */
    private int getType(String intention) {
        // intention must not be null, since a Java switch on a null String throws
        // NullPointerException. Matching is exact and case-sensitive: "Date" gives TYPE_DATE,
        // while "date" or any unknown text falls through to TYPE_INPUT.
        switch (intention) {
            case "Description":
                return PGField.TYPE_DESCRIPTION;

            case "Date":
                return PGField.TYPE_DATE;

            case "List":
                return PGField.TYPE_LIST;

            case "Time":
                return PGField.TYPE_TIME;

            case "Label":
                return PGField.TYPE_LABEL;

            case "Barcode":
                return PGField.TYPE_BARCODE;

            case "Boolean":
                return PGField.TYPE_CHECKBOX;
        }
        return PGField.TYPE_INPUT;
    }

    private int getDataType(String value) {
        // value must not be null, for the same reason as in getType. Only "Numeric" and "Phone"
        // map to specific types, and everything else is treated as a string.
        switch (value) {
            case "Numeric":
                return PGField.DT_NUMERIC;

            case "Phone":
                return PGField.DT_PHONE;
        }
        return PGField.DT_STRING;
    }

    @Override
    public boolean showLeaveConfirmation() {
        // Always asks before leaving, whether or not anything was entered.
        return true;
    }
}
