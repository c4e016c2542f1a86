/*
 * Reuses the icon-and-text row for item type 8, changing only the label font to regular, and
 * carries dialog text with each row. MajorDialogOptionsDataModel passes a null Intent to the base
 * model, so getData() returns null, and stores a message plus an optional title and button label.
 * Binding is inherited unchanged from IconAndTextDelegate.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

@DelegateAdapterType(itemType = 8)
public class MajorDialogOptionsDelegate extends IconAndTextDelegate
{
    /**
     * Creates a holder for a specific view.
     *
     * @param convertView the view that the holder will hold.
     * @return The created holder.
     */
    @Override
    protected DelegateAdapter.ViewHolder createHolder(View convertView) {
        // Supplies the holder that the abstract base leaves to subclasses; its constructor runs
        // the base setup, including image loader injection.
        return new MajorOptionsViewHolder(convertView);
    }

    public static class MajorOptionsViewHolder extends IconAndTextViewHolder {
        public MajorOptionsViewHolder(View root) {
            super(root);
        }

        /**
         * Called from the base holder's constructor before this class's constructor body runs, so
         * it must touch only the view it is given.
         */
        @Override
        protected void prepareTextView(TextView textView) {
            FontUtil.setRegularTypeface(textView);
        }
    }

    public static class MajorDialogOptionsDataModel extends IconAndTextDataModel {

        private String dialogMessage;
        private String dialogTitle;
        private String dialogBtnText;

        /**
         * The three constructors fill message, then title, then button text; any field a
         * constructor skips stays null until its setter runs. E.g. the two-string form sets title
         * and message but leaves dialogBtnText null.
         */
        public MajorDialogOptionsDataModel(String dialogMessage, int iconResId, String iconUrl, String text, boolean noTint) {
            super(null, iconResId, iconUrl, text, noTint);
            this.dialogMessage = dialogMessage;
        }

        public MajorDialogOptionsDataModel(String dialogTitle, String dialogMessage, int iconResId, String iconUrl, String text, boolean noTint) {
            super(null, iconResId, iconUrl, text, noTint);
            this.dialogMessage = dialogMessage;
            this.dialogTitle = dialogTitle;
        }

        public MajorDialogOptionsDataModel(String dialogTitle, String dialogMessage, String dialogBtnText, int iconResId, String iconUrl, String text, boolean noTint) {
            super(null, iconResId, iconUrl, text, noTint);
            this.dialogMessage = dialogMessage;
            this.dialogTitle = dialogTitle;
            this.dialogBtnText = dialogBtnText;
        }

        public String getDialogMessage() {
            return dialogMessage;
        }

        public void setDialogMessage(String dialogMessage) {
            this.dialogMessage = dialogMessage;
        }

        public String getDialogTitle() {
            return dialogTitle;
        }

        public void setDialogTitle(String dialogTitle){ this.dialogTitle = dialogTitle; }

        public String getDialogBtnText() {
            return dialogBtnText;
        }

        public void setDialogBtnText(String btnText) {
            this.dialogBtnText = btnText;
        }

        @Override
        public int getType() {
            // Returns 8, the same value as the delegate's itemType annotation.
            return 8;
        }
    }
}
