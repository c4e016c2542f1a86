/*
 * Maps each screen request from the presenter-side Navigator onto the container activity. Each
 * call asks ContainerActivity's navigation builder to show one fragment class as the main content
 * and launches it with the context given at construction. Every goTo method has the same shape:
 * choose the fragment, pass the caller's clearBackStack flag through unchanged, call go, and
 * return true. No method inspects the outcome, so the return value tells callers nothing about
 * whether navigation took place.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase;

import android.content.Context;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.fields.FieldsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.documents.DocumentsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.photos.PhotosFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.signatures.SignaturesFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.signed.SignDocumentsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.instructions.InstructionsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.upload.UploadFragment;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;

public class NavigatorImpl extends Navigator {

    /**
     * Held for the life of this object and used as the launch context for every navigation, so an
     * activity context keeps that activity referenced.
     */
    private Context context;

    public NavigatorImpl(Context context) {
        this.context = context;
    }

    /**
     * Opens the instructions screen; the methods below differ only in the fragment class they
     * pass.
     */
    @Override
    public boolean goToInstructions(boolean clearBackStack) {
        ContainerActivity.getNavigation().withMainFragment(InstructionsFragment.class)
                .withClearBackStack(clearBackStack)
                .go(context);
        // True regardless of what the builder did.
        return true;
    }

    @Override
    public boolean goToDocuments(boolean clearBackStack) {
        ContainerActivity.getNavigation().withMainFragment(DocumentsFragment.class)
                .withClearBackStack(clearBackStack)
                .go(context);
        return true;
    }

    @Override
    public boolean goToSignature(boolean clearBackStack) {
        ContainerActivity.getNavigation().withMainFragment(SignaturesFragment.class)
                .withClearBackStack(clearBackStack)
                .go(context);
        return true;
    }

    @Override
    public boolean goToFields(boolean clearBackStack) {
        ContainerActivity.getNavigation().withMainFragment(FieldsFragment.class)
                .withClearBackStack(clearBackStack)
                .go(context);
        return true;
    }

    @Override
    public boolean goToPhotos(boolean clearBackStack) {
        ContainerActivity.getNavigation().withMainFragment(PhotosFragment.class)
                .withClearBackStack(clearBackStack)
                .go(context);
        return true;
    }

    @Override
    public boolean goToUpload(boolean clearBackStack) {
        ContainerActivity.getNavigation().withMainFragment(UploadFragment.class)
                .withClearBackStack(clearBackStack)
                .go(context);
        return true;
    }

    @Override
    public boolean goToSignDocuments(boolean clearBackStack) {
        ContainerActivity.getNavigation().withMainFragment(SignDocumentsFragment.class)
                .withClearBackStack(clearBackStack)
                .go(context);
        return true;
    }
}
