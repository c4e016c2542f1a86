/*
 * Signature variant of the shared files screen. It installs a SignaturePresenterImpl, sets the
 * title and empty-list hint, and inflates the signatures bottom layout. Once that layout is handed
 * to setBottomView, its collect button opens CollectSignatureFragment. Camera requests do nothing
 * here; new signatures come from the collect button.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.signatures;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.NavigatorImpl;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.collectsignature.CollectSignatureFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.FilesFragment;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures.SignaturePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures.SignaturesContract;

public class SignaturesFragment extends FilesFragment implements SignaturesContract.SignatureView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SignaturePresenterImpl(this, new NavigatorImpl(getActivity()));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both calls come after super.onViewCreated so the inherited list layout they touch is in
        // place.
        setTitle(getString(R.string.title_activity_doc_scan_signature));
        sherlockRecycleLayout.setEmptyText(getString(R.string.label_signature_source_pretty));
    }

    @Override
    public void inflateBottomView(View view) {
        // Looks up cl_bottom on the fragment's own root and attaches the signatures layout as its
        // child.
        FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.cl_bottom);
        LayoutInflater.from(getContext()).inflate(R.layout.dsl_layout_bottom_signatures, frameLayout);
    }

    @Override
    public void setBottomView(View view) {
        // The button is searched for inside the view passed in, so the caller must pass the
        // inflated bottom layout or a parent of it. The click opens the collect screen with no
        // extras, whereas the signed-documents screen passes an id.
        view.findViewById(R.id.bt_collect_signatures).setOnClickListener(
                clickedView -> ContainerActivity.getNavigation().withMainFragment(CollectSignatureFragment.class).go(getContext())
        );
    }

    @Override
    public void openCamera(boolean borderDetectionEnabled) {
    }
}
