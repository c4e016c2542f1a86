/*
 * Shows a screen where a signer types a name and draws a signature. The toolbar's next action
 * passes the name, whether a drawing exists and its bytes to the presenter. The presenter is built
 * for the record id from the fragment arguments and can ask this view to offer saving the
 * signature or using it once. While the screen lives, phones are held in landscape and tablets
 * follow the user's orientation preference from the host activity; on destroy, the activity is set
 * back to portrait.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.collectsignature;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.CaptureSignatureView;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.TFDialog;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.signature.CollectSignatureContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.signature.CollectSignaturePresenterImpl;

/*
  This class gives signature collection fragment
 */
public class CollectSignatureFragment extends ToolbarFragment implements CollectSignatureContract.CollectSignatureView {

    private EditText nameInput;
    private CaptureSignatureView signature;
    private CollectSignatureContract.CollectSignaturePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, and a missing id falls back to 0. Orientation is requested
        // here, before the layout is inflated.
        this.presenter = new CollectSignaturePresenterImpl(this, getArguments().getLong("id", 0L));
        applyUserPrefOrientation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_signature, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.nameInput = view.findViewById(R.id.sig_signer_input);
        this.signature = view.findViewById(R.id.capture_signature_view);

        // Each clear button resets only its own input: the canvas or the name text.
        view.findViewById(R.id.btn_clear_signature).setOnClickListener(v -> signature.clearCanvas());
        view.findViewById(R.id.btn_clear_name).setOnClickListener(v -> nameInput.setText(""));

        nameInput.requestFocus();
        setTitle(getString(R.string.title_activity_doc_scan_signature));
        // The name, availability flag and bytes are read when next is tapped, so they reflect what
        // is on screen at that moment.
        setActionButton(getString(R.string.action_next), (v) ->
            presenter.onNextClicked(nameInput.getText().toString(), signature.isSignatureAvailable(), signature.getBytes()));
    }

    @Override
    public void showSignatureUsageOptions() {
        // Both buttons read the canvas again when pressed: save sends the bytes to
        // onCacheSignature, and use once sends them to onCreateSingleUseSignature.
        new TFDialog.Builder<>(getContext())
                .setNegative(getString(R.string.dlg_save), d -> presenter.onCacheSignature(signature.getBytes()))
                .setPositive(getString(R.string.dlg_use_once), d -> presenter.onCreateSingleUseSignature(signature.getBytes()))
                .setTitle(getString(R.string.dlg_title_signature))
                .create()
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets portrait regardless of the orientation in use before this screen opened.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void applyUserPrefOrientation(){
        // The host must be a ContainerActivity, or this cast fails. The isTablet resource picks
        // the branch: phones are forced to landscape, and tablets use the stored preference.
        ContainerActivity activity = (ContainerActivity)getActivity();
        boolean isPhone = !getActivity().getResources().getBoolean(R.bool.isTablet);
        getActivity().setRequestedOrientation(isPhone? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : activity.getUserPrefOrientation());
    }
}
