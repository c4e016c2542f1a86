/*
 * Base screen for a list of scanned documents that subclasses specialise through inflateBottomView
 * and by supplying the presenter, which is not assigned here but is called from onViewCreated on.
 * Images enter from three places: a photo path left in shared data, the camera button (via
 * presenter.onCameraClicked), and the gallery, whose pick is copied into the app's photo
 * directory. Each image path goes to presenter.processImage. The list adapter asks the presenter
 * for every row's text, thumbnail path and id by position, and refreshFiles rebinds all rows. A
 * Picasso instance owned by this fragment loads thumbnails and is shut down in onDestroy.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.files;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.QuickSettingAccess;
import com.vellaria.transflodocscan.zrefactor.a_view.PermissionMgr;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.SharedDataModel;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.instructions.InstructionsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.viewer.DocumentViewerFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.SherlockRecycleLayout;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.SherlockRecycleView;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.TFDialog;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesContract;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class FilesFragment extends ToolbarFragment implements FilesContract.FilesView {

    /**
     * Request code used to recognise the gallery result in onActivityResult.
     */
    private static final int REQUEST_IMAGE_FROM_GALLERY = 0;

    protected FilesContract.FilesPresenter presenter;

    protected SherlockRecycleLayout sherlockRecycleLayout;

    private Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built per fragment rather than using a shared instance, which is why onDestroy must shut
        // it down.
        picasso = new Picasso.Builder(getContext()).build();
    }

    @Override
    public void onDestroy() {
        picasso.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_documents, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionButton(getString(R.string.action_next), v -> presenter.onNextClicked());

        sherlockRecycleLayout = (SherlockRecycleLayout) view.findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        SherlockRecycleView sherlockRecyclerView = sherlockRecycleLayout.getRecyclerView();
        sherlockRecyclerView.setLayoutManager(llm);
        // The adapter is attached before presenter.load() so that the presenter's refresh has an
        // adapter to notify.
        sherlockRecyclerView.setAdapter(new DocumentsRecycleAdapter());

        // The subclass hook runs before the add and scan buttons are wired. Both receive the
        // fragment's root view.
        inflateBottomView(view);
        setBottomView(view);

        SharedDataModel.PhotoData photoData =
                (SharedDataModel.PhotoData) sharedDataListener.loadData(SharedDataModel.PhotoData.key());
        // A photo left in shared data is processed before load() and then removed, so returning to
        // this screen does not add it twice.
        if (photoData != null) {
            presenter.processImage(photoData.path);
            sharedDataListener.remove(SharedDataModel.PhotoData.key());
        }

        presenter.load();
    }

    /**
     * Sets bottom view buttons.
     *
     * @param view our main view buttons
     */
    public void setBottomView(View view) {
        view.findViewById(R.id.bt_add_existing).setOnClickListener(v -> openGallery());
        view.findViewById(R.id.bt_camera_scan).setOnClickListener(v -> {
            // If the permission is not yet granted, nothing happens here. The camera starts from
            // onRequestPermissionsResult once the user grants it.
            if (permissionMgr.requestPermission(PermissionMgr.PERMISSION_CAMERA)
                    && QuickSettingAccess.isCameraAccessUnBlocked(getContext())) {
                presenter.onCameraClicked();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Repeats the camera action only for a granted camera request, and only if
            // quick-settings camera access is not blocked.
            if (PermissionMgr.Permission.findPermission(requestCode).getId() == PermissionMgr.Permission.CAMERA
                    && QuickSettingAccess.isCameraAccessUnBlocked(getContext())) {
                presenter.onCameraClicked();
            }
        }
    }

    private void openGallery() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to content that can be
        // opened as a stream, and the MIME filter limits it to images.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_FROM_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or any other result code, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_FROM_GALLERY) {
                Uri selectedImageUri = data.getData();

                ContentResolver contentResolver = getActivity().getContentResolver();

                try {
                    FileManager fileManager = new FileManager();
                    fileManager.createPhotoDir();

                    // The copy is named with the current time in milliseconds plus ".jpg". The
                    // presenter then works on a local file rather than on the content URI.
                    File outputFile = fileManager.newFile(fileManager.getDirFiles(),
                            System.currentTimeMillis() + ".jpg");

                    // try-with-resources closes the input stream before processImage runs,
                    // including when the copy throws.
                    try (InputStream inputStream = contentResolver.openInputStream(selectedImageUri)) {
                        fileManager.copy(inputStream, outputFile);
                    }

                    presenter.processImage(outputFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    setAlert("Error", e.getMessage());
                }
            }
        }
    }

    @Override
    public void setRecipientName(String name) {
        ((TextView) getView().findViewById(R.id.tv_recipient)).setText(name);
    }

    @Override
    public void refreshFiles() {
        sherlockRecycleLayout.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showDeleteFileConfirmation(int index) {
        new TFDialog.Builder<>(getActivity())
                .setTitle(getString(R.string.dlg_title_confirm))
                .setMsg(getString(R.string.dlg_msg_confirm_delete_file))
                .setPositive(tfDialog -> presenter.onConfirmDeleteFile((Integer) tfDialog.get()))
                .setTag(index)
                .create()
                .show();
    }

    @Override
    public boolean showLeaveConfirmation() {
        // Asks before leaving only when the presenter holds at least one file.
        return presenter.hasFiles();
    }

    @Override
    public void showInstructions() {
        showInstructions(view ->
                ContainerActivity.getNavigation()
                        .withMainFragment(InstructionsFragment.class)
                        .go(getContext()));
    }

    public abstract void inflateBottomView(View view);

    private class DocumentsRecycleAdapter extends RecyclerView.Adapter<DocumentsRecycleAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext())
                    .inflate(R.layout.rv_document_item, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvIndex.setText(presenter.getNumber(position));
            holder.tvTitle.setText(presenter.getTitle(position));
            // Visibility is set in both branches because recycled holders keep the state of the
            // row they showed before.
            if (TextUtils.isEmpty(presenter.getDescription(position))) {
                holder.tvDesc.setVisibility(View.GONE);
            } else {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(presenter.getDescription(position));
            }

            // Converts 72 dp to pixels, truncating by the int cast. For example, density 2.0 gives
            // 144 px and density 1.5 gives 108 px, so thumbnails are square and centerCrop fills
            // them.
            int imageHeight = ((int) (72 * getContext().getResources().getDisplayMetrics().density));
            int imageWidth = ((int) (72 * getContext().getResources().getDisplayMetrics().density));

            picasso.load(presenter.getThumbPath(position))
                    .resize(imageWidth, imageHeight)
                    .centerCrop()
                    .into(holder.ivThumb);

            // Both listeners capture the position at bind time. refreshFiles rebinds every row, so
            // the captured positions are replaced after the list changes.
            holder.ivRemove.setOnClickListener(v -> presenter.onDeleteFile(position));

            holder.itemView.setOnClickListener(v ->
                    ContainerActivity.getNavigation()
                            .withMainFragment(DocumentViewerFragment.class)
                            .withExtra("extra.id", presenter.getId(position))
                            .go(getContext()));
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the presenter, which is the only source of list
            // data.
            return presenter.getCount();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvIndex;
            private TextView tvTitle;
            private TextView tvDesc;

            private ImageView ivThumb;
            private ImageView ivRemove;

            public ViewHolder(View itemView) {
                super(itemView);

                tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_description);
                ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
                ivRemove = (ImageView) itemView.findViewById(R.id.iv_remove);
            }
        }
    }
}
