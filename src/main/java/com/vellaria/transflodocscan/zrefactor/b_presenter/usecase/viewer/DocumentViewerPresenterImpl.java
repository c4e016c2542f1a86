/*
 * Presents one stored file from the session: its image and a description built from its type. For
 * documents, it also offers a type change when the current use case lists any types. The file is
 * looked up once by id at construction, and each later call reads or changes that same object.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer;

import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import java.util.List;

import javax.inject.Inject;

public class DocumentViewerPresenterImpl extends BasePresenter<DocumentViewerContract.DocumentViewer>
        implements DocumentViewerContract.DocumentViewerPresenter {

    @Inject SessionModel sessionModel;

    /**
     * Used when the subtype has a name: subtype id and name "A1" and "Bill" format to "A1 (Bill)".
     */
    private static final String TITLE_LONG = "%s (%s)";
    /**
     * Fallback that shows only the bare type id, for example "(T)".
     */
    private static final String TITLE_SHORT = "(%s)";
    private LibFile libFile;

    public DocumentViewerPresenterImpl(DocumentViewerContract.DocumentViewer view, long fileId) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        // Must run after the inject call on the line above, because sessionModel is null until
        // then.
        this.libFile = sessionModel.findLibFile(fileId);
    }

    @Override public void load() {
        getView().setDescription(getDocDesc());
        getView().setImage(libFile.getPath());

        // The option to change the type is shown only for documents, and only when the session's
        // use case offers at least one type.
        if (libFile.isDocument() && !getDocTypeList().isEmpty()) {
            getView().setDocumentChange();
        }
    }

    @Override public void selectDocType(Type type) {
        // Store a copy of the selected type, not the shared instance.
        libFile.setType(new Type(type));
        getView().setDescription(getDocDesc());
    }

    @Override public List<Type> getDocTypeList() {
        return sessionModel.getDocByUseCase().getTypes();
    }

    private String getDocDesc() {
        Type type = libFile.getType();
        // A subtype with an empty name falls back to the short form with the type id, not the
        // subtype id.
        if (type.hasSubType() && !StringUtil.isEmpty(type.getSubType().getName())) {
            Type.SubType subType = type.getSubType();
            return String.format(TITLE_LONG, subType.getId(), subType.getName());
        } else {
            return String.format(TITLE_SHORT, type.getId());
        }
    }

    @Override public void detach() {
        super.attach(null);
    }

}
