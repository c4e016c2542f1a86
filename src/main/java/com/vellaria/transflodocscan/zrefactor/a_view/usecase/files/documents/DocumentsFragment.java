/*
 * Document-scanning variant of the shared files screen. It puts a DocumentsPresenterImpl, driven
 * through a NavigatorImpl, into the inherited presenter slot and titles the screen. It also fills
 * the bottom container with the documents layout and answers the presenter's navigation calls by
 * opening either the camera screen or the crop screen inside ContainerActivity.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.NavigatorImpl;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.camera.CameraFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.crop.CropFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.FilesFragment;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents.DocumentsContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents.DocumentsPresenterImpl;

public class DocumentsFragment extends FilesFragment implements DocumentsContract.DocumentsView {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view and a navigator bound to the hosting
        // activity. The field it fills is inherited from FilesFragment, so it is set only after
        // super.onCreate returns.
        presenter = new DocumentsPresenterImpl(this, new NavigatorImpl(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.title_activity_doc_scan));
    }

    @Override
    public void goToCrop(String imagePath) {

        // The crop screen receives the image path only under the exact key extra.photo.path, so
        // renaming the key on one side breaks the hand-off.
        ContainerActivity.getNavigation()
                .withMainFragment(CropFragment.class)
                .withExtra("extra.photo.path", imagePath)
                .go(getContext());
    }

    @Override
    public void inflateBottomView(View view) {
        // The container is looked up on the fragment's own root, so this only works once the view
        // exists. Inflating with a non-null root attaches the bottom layout as a child of
        // cl_bottom.
        FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.cl_bottom);
        LayoutInflater.from(getContext()).inflate(R.layout.dsl_layout_bottom_documents, frameLayout);
    }

    @Override
    public void openCamera(boolean borderDetectionEnabled) {
        ContainerActivity.getNavigation().withMainFragment(CameraFragment.class).go(getContext());
    }
}
