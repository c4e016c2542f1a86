package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.bitonal;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;

import java.util.List;

/**
 * The adjustment step after cropping: colour format, darkness, rotation and the document type.
 */
public class BitonalContract {

    public interface BitonalView extends MVPView {

        /**
         * Shows the format choice (black and white, grey, colour) only when the host lets the user
         * pick it.
         */
        void enableFormatOption(boolean enable);

        void setImage(String photoPath, int rotation, int targetWidth, int targetHeight);

        /**
         * Asks the user for the document type of the image.
         */
        void choseFileType();

        void setDarkerAlert(String message);

        void finish();

        /**
         * Marks the selected format: 1 black and white, 2 grey, 3 colour.
         */
        void setImageFormat(int format);
    }

    public interface BitonalPresenter extends MVPPresenter {

        void load();

        void enhanceImage(int colorFilter);

        void lighter();

        void darker();

        void rotate();

        void save();

        void selectDocType(Type docType);

        List<Type> getDocTypeList();
    }
}
