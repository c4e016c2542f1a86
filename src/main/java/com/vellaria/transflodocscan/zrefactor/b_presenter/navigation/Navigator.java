/*
 * Decides which screen follows the current one in the scanning flow. goTo clears nextList and maps
 * the calling presenter's class to a use-case code. It fills nextList with ordered Path candidates
 * for either the document flow or the photo flow, then walks them. The first candidate whose
 * condition holds and whose callback returns true wins. Subclasses perform the actual transitions
 * through the abstract goTo* methods, each told whether to clear the back stack. nextList is
 * per-instance state rebuilt on every call, so overlapping calls on one Navigator would overwrite
 * each other's candidates.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.navigation;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container.ContainerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields.FieldsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents.DocumentsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.photos.PhotosPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign.SignDocumentsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures.SignaturePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions.InstructionsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ScanningOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Navigator {

    /**
     * Ordered candidates for the current goTo call; order is priority, and upload entries always
     * come last as the fallback.
     */
    private List<Path> nextList = new ArrayList<>();
    /**
     * Maps each registered presenter class to the use-case code it navigates from.
     */
    private Map<Class<? extends MVPPresenter>, Integer> map = new HashMap<>();

    /**
     * These codes serve both as the use-case codes in map and as the local flow selector. As a
     * selector, only 0 through 3 lead anywhere.
     */
    private static final int FROM_LAUNCH = 0;
    private static final int FROM_INSTRUCTIONS = 1;
    private static final int FROM_DOCUMENTS = 2;
    private static final int FROM_SIGNATURE = 3;
    private static final int FROM_FIELDS = 4;
    private static final int FROM_PHOTOS = 5;
    private static final int FROM_SIGN_DOC = 6;

    public Navigator()
    {
        map.put(ContainerPresenterImpl.class, FROM_LAUNCH);
        map.put(InstructionsPresenterImpl.class, FROM_INSTRUCTIONS);
        map.put(DocumentsPresenterImpl.class, FROM_DOCUMENTS);
        map.put(PhotosPresenterImpl.class, FROM_PHOTOS);
        map.put(SignaturePresenterImpl.class, FROM_SIGNATURE);
        map.put(FieldsPresenterImpl.class, FROM_FIELDS);
        map.put(SignDocumentsPresenterImpl.class, FROM_SIGN_DOC);
    }

    /**
     * local picks the flow, where FROM_LAUNCH means the document flow and FROM_INSTRUCTIONS,
     * FROM_DOCUMENTS or FROM_SIGNATURE mean the photo flow. from picks the starting point within
     * that flow.
     */
    public void goTo(MVPPresenter from, int local, Document document){

        nextList.clear();

        // from must be an instance of one of the seven registered classes. Otherwise the lookup
        // returns null and unboxing it throws NullPointerException.
        int fromUseCase = map.get(from.getClass());

        // Any other local value leaves nextList empty, so nothing navigates.
        switch (local){

            case FROM_LAUNCH:
                buildPathForDoc(fromUseCase, document);
                goTo();
                break;

            case FROM_INSTRUCTIONS:
            case FROM_DOCUMENTS:
            case FROM_SIGNATURE:
                buildPathForPhotos(fromUseCase, document);
                goTo();
                break;
        }

    }

    /**
     * FROM_PHOTOS and FROM_SIGN_DOC have no case here, so calling from those presenters in the
     * document flow navigates nowhere.
     */
    private void buildPathForDoc(int fromUseCase, Document document){

        ScanningOptions options = document.getScanningOptions();

        switch (fromUseCase){

            // With neither instructions nor documents there is no upload fallback, and the launch
            // step stays where it is. If goToInstructions returns false, goToDocuments is tried
            // next.
            case FROM_LAUNCH:
                nextList.add(new Path(document.hasInstructions(), true, this::goToInstructions));
                nextList.add(new Path(options.hasDocuments(), true, this::goToDocuments));
                break;

            case FROM_INSTRUCTIONS:
                nextList.add(new Path(options.hasDocuments(), true, this::goToDocuments));
                break;

            // Signature then fields, with upload as the catch-all. These entries use the
            // two-argument constructor, so clearBackStack is false.
            case FROM_DOCUMENTS:
                nextList.add(new Path(options.hasSignatures(), this::goToSignature));
                nextList.add(new Path(document.showFields(), this::goToFields));
                nextList.add(new Path(true, this::goToUpload));
                break;

            case FROM_SIGNATURE:
                nextList.add(new Path(document.showFields(), this::goToFields));
                nextList.add(new Path(true, this::goToUpload));
                break;

            case FROM_FIELDS:
                nextList.add(new Path(true, this::goToUpload));
                break;
        }

    }

    /**
     * Most cases end with an unconditional upload entry, so a goTo walk here reaches some screen
     * unless every callback returns false.
     */
    private void buildPathForPhotos(int fromUseCase, Document document){

        ScanningOptions options = document.getScanningOptions();

        switch (fromUseCase){

            case FROM_LAUNCH:
                nextList.add(new Path(document.hasInstructions(), true, this::goToInstructions));
                nextList.add(new Path(options.canSignDocuments(), true, this::goToSignDocuments));
                // Take the case where sign-documents is off and fields are on. The previous
                // entry's go is false, so fields gets clearBackStack true. If sign-documents had
                // been on, fields would get false.
                nextList.add(new Path(document.showFields(), !isLast(), this::goToFields));
                nextList.add(new Path(options.hasPhotos(), !isLast(), this::goToPhotos));
                nextList.add(new Path(options.hasDocuments(), !isLast(), this::goToDocuments));
                nextList.add(new Path(options.hasSignatures(), !isLast(), this::goToSignature));
                nextList.add(new Path(true, this::goToUpload));
                break;

            case FROM_INSTRUCTIONS:
                nextList.add(new Path(options.canSignDocuments(), true, this::goToSignDocuments));
                nextList.add(new Path(document.showFields(), !isLast(), this::goToFields));
                // isLast() runs before each add, so it reads the previous entry's go flag
                nextList.add(new Path(options.hasPhotos(), !isLast(), this::goToPhotos));
                // As in the launch flow, the clearBackStack stored in the Path is passed to the
                // callback.
                nextList.add(new Path(options.hasDocuments(), !isLast(), this::goToDocuments));
                nextList.add(new Path(options.hasSignatures(), !isLast(), this::goToSignature));
                nextList.add(new Path(true, this::goToUpload));
                break;

            // The cases below pass no clearBackStack, so each keeps the back stack. Only entries
            // reached straight from launch or instructions may clear it.
            case FROM_PHOTOS:
                nextList.add(new Path(options.hasDocuments(), this::goToDocuments));
                nextList.add(new Path(options.hasSignatures(), this::goToSignature));
                nextList.add(new Path(true, this::goToUpload));
                break;

            case FROM_DOCUMENTS:
                nextList.add(new Path(options.hasSignatures(), this::goToSignature));
                nextList.add(new Path(true, this::goToUpload));
                break;

            case FROM_SIGN_DOC:
                nextList.add(new Path(document.showFields(), this::goToFields));
                nextList.add(new Path(options.hasPhotos(), this::goToPhotos));
                nextList.add(new Path(options.hasDocuments(), this::goToDocuments));
                nextList.add(new Path(options.hasSignatures(), this::goToSignature));
                nextList.add(new Path(true, this::goToUpload));
                break;

            case FROM_FIELDS:
                nextList.add(new Path(options.hasPhotos(), this::goToPhotos));
                nextList.add(new Path(options.hasDocuments(), this::goToDocuments));
                nextList.add(new Path(options.hasSignatures(), this::goToSignature));
                nextList.add(new Path(true, this::goToUpload));
                break;

            case FROM_SIGNATURE:
                nextList.add(new Path(true, this::goToUpload));
                break;
        }

    }

    /**
     * Reads the go flag of the most recent entry. Every caller has already added at least one
     * entry, so the list is never empty here.
     */
    private boolean isLast() {

        return nextList.get(nextList.size()-1).isGo();

    }

    /**
     * A candidate whose callback returns false does not stop the walk, so the next enabled entry
     * is tried.
     */
    private void goTo(){

        for(Path p : nextList){
            if(p.go()){
                break;
            }
        }

    }

    /**
     * Reads the scanning options' allowDataOny flag for the given document, without touching
     * nextList.
     */
    public boolean bypass(Document document) {

        return document.getScanningOptions().allowDataOny();

    }

    /**
     * Each implementation returns true when it navigated, which ends the walk in goTo. Returning
     * false lets the next candidate run.
     */
    public abstract boolean goToUpload(boolean clearBackStack);
    public abstract boolean goToPhotos(boolean clearBackStack);
    public abstract boolean goToDocuments(boolean clearBackStack);
    public abstract boolean goToSignature(boolean clearBackStack);
    public abstract boolean goToSignDocuments(boolean clearBackStack);
    public abstract boolean goToFields(boolean clearBackStack);
    public abstract boolean goToInstructions(boolean clearBackStack);

}
