package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;

import java.util.List;

/**
 * The index fields of a scan.
 */
public class FieldsContract {

    public interface FieldsView extends MVPView {

        void setTitle(int resId);

        void setFields(List<Field> fields);

        void showInstructions();
    }

    public interface FieldsPresenter extends MVPPresenter {

        void load();

        /**
         * Validates and stores the entered values (field id and value), then goes on.
         */
        void submit(List<Pair<String, String>> fileFields);
    }
}
