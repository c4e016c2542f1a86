/*
 * Photo variant of the shared files screen. It installs a PhotosPresenterImpl as the inherited
 * presenter, sets the empty-list hint, fills the bottom container with the photos layout and
 * routes camera requests to PhotoCameraFragment. Unlike the documents screen it sets no title when
 * the view is created; titles arrive as resource ids through setTitle(int).
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.NavigatorImpl;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.camera.PhotoCameraFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.FilesFragment;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.photos.PhotosContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.photos.PhotosPresenterImpl;

public class PhotosFragment extends FilesFragment implements PhotosContract.PhotosView {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        presenter = new PhotosPresenterImpl(this, new NavigatorImpl(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which this relies on for the inherited list layout. The
        // text is the hint for a list with no photos.
        sherlockRecycleLayout.setEmptyText(getString(R.string.label_choose_photo_source_pretty));
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the id to its string and hands it to the String overload, which does the actual
        // titling.
        setTitle(getString(resId));
    }

    @Override
    public void inflateBottomView(View view) {

        FrameLayout frameLayout = (FrameLayout) getView().findViewById(R.id.cl_bottom);
        // getView() must be non-null here, so this can only run once the view exists. The photos
        // layout is attached as a child of cl_bottom.
        LayoutInflater.from(getContext()).inflate(R.layout.dsl_layout_bottom_photos, frameLayout);
    }

    @Override
    public void openCamera(boolean borderDetectionEnabled) {
        ContainerActivity.getNavigation().withMainFragment(PhotoCameraFragment.class).go(getContext());
    }
}
