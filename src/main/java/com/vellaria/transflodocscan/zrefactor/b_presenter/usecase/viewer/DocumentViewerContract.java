package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;

import java.util.List;

/**
 * Viewing one file of the session and changing its document type.
 */
public class DocumentViewerContract {

    public interface DocumentViewer extends MVPView {

        void setImage(String path);

        /**
         * Lets the user change the document type.
         */
        void setDocumentChange();

        void setDescription(String description);
    }

    public interface DocumentViewerPresenter extends MVPPresenter {

        void load();

        void selectDocType(Type type);

        List<Type> getDocTypeList();
    }
}
