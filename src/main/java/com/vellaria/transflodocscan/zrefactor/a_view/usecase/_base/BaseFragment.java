/*
 * Base fragment implementing the MVP view callbacks that screens share: progress dialog, alerts,
 * going back and finishing the container. It depends on its host: the attaching context must
 * implement MemCache.DataListener, and finishActivity expects a ContainerActivity; otherwise the
 * casts throw ClassCastException.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase._base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.vellaria.transflodocscan.zrefactor.a_view.PermissionMgr;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.MemCache;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

public class BaseFragment extends Fragment implements MVPView {

    public static final String ID = "id";

    protected PermissionMgr permissionMgr;

    /**
     * Passed to showProgress and replaced by its result, so the dialog it returns is the one
     * handed back on the next call.
     */
    private ProgressDialog progressDialog;
    protected MemCache.DataListener sharedDataListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the host activity in onCreate, so it is null before the fragment is created.
        permissionMgr = new PermissionMgr(getActivity());
    }

    @Override
    public void setInProgress(boolean inProgress) {
        setInProgress(inProgress, "Loading...");
    }

    @Override
    public void setInProgress(boolean inProgress, String message) {
        progressDialog = BaseActivity.showProgress(getContext(), progressDialog, inProgress, message);
    }

    @Override
    public void setAlert(String title, String message) {
        BaseActivity.showAlert(getActivity(), title, message);
    }

    @Override
    public void setAlert(@StringRes int message, @StringRes int title) {
        // A message id of 0 is passed on as null instead of being looked up, since getString(0)
        // would throw.
        setAlert(message == 0 ? null : getString(message), getString(title));
    }

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Defaults to false; subclasses can override it.
     */
    public boolean showLeaveConfirmation() {
        return false;
    }

    public void finishActivity() {
        ((ContainerActivity) getActivity()).userFinish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sharedDataListener = (MemCache.DataListener) context;
    }
}
