/*
 * Binds the home row for item type 3: a recipient label, a recipient ID, user text and a status
 * view. bindItem sets the text fields at once and then checkHOS starts an AsyncTask that checks
 * GeotabManager for an active user session off the main thread and shows or hides the status view
 * when it returns. No image loader is used, so this holder takes no injection.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

@DelegateAdapterType(itemType = 3)
public class LogoTextDelegate extends DelegateAdapter {

    /**
     * Creates a holder for a specific view.
     *
     * @param convertView the view that the holder will hold.
     * @return The created holder.
     */
    @Override
    protected ViewHolder createHolder(View convertView) {
        return new LogoTextViewHolder(convertView);
    }

    /**
     * Binds the data model to the view holder.
     *
     * @param tag  the view holder to bind to.
     * @param item the object to bind.
     */
    @Override
    protected void bindItem(ViewHolder tag, Object item) {
        LogoTextViewHolder holder = (LogoTextViewHolder) tag;
        LogoTextDelegateDataModel data = (LogoTextDelegateDataModel) item;
        // getData() returns the recipient ID, so the model's data value is the text shown in
        // mRecipientId.
        holder.setRecipientLabel(data.getRecipientLabel());
        holder.setRecipientId(data.getData());
        holder.setUsernameInfo(data.getUsername());
        // The status view keeps its earlier visibility until the task posts its result.
        holder.checkHOS();
    }

    /**
     * Gets the resource ID for the layout for this delegate.
     *
     * @return The layout resource ID.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_logo_text;
    }

    public static class LogoTextViewHolder extends ViewHolder {

        private final TextView mRecipientLabel;
        private final TextView mRecipientId;
        private final TextView mUsername;
        private final TextView mELDStatus;

        public LogoTextViewHolder(View root) {
            super();

            this.mRecipientLabel = (TextView) root.findViewById(R.id.tv_item_home_recipient_label);
            // Typefaces are set once per holder rather than per bind: medium weight for the label,
            // light for the ID.
            FontUtil.setMediumTypeface(mRecipientLabel);

            this.mRecipientId = (TextView) root.findViewById(R.id.tv_item_home_recipient_id);
            FontUtil.setLightTypeface(mRecipientId);

            this.mUsername = (TextView) root.findViewById(R.id.tv_username_info);
            this.mELDStatus = (TextView) root.findViewById(R.id.tv_eld_status);
        }

        public void setRecipientLabel(String companyName) {
            mRecipientLabel.setText(companyName);
        }

        public void setRecipientId(String userId) {
            mRecipientId.setText(userId);
        }

        public void setUsernameInfo(String usernameInfo) {
            mUsername.setText(usernameInfo);
        }

        public void checkHOS(){
            // Starts a new task per call, since an AsyncTask runs only once.
            new LogoTextViewHolder.GetHOSSession(mELDStatus.getContext()).execute();
        }

        /**
         * Shows the ELD status view when the user has an active Geotab session.
         */
        private class GetHOSSession extends AsyncTask<Void,Boolean,Boolean> {
            private final Context mContext;

            public GetHOSSession(Context context){
                mContext = context;
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                GeotabManager gtm = GeotabManager.getInstance(mContext);
                // Runs on the background thread; a non-null session means active.
                return gtm.getUserActiveSession() != null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // Runs on the main thread: true makes the status view VISIBLE, false GONE so it
                // takes no space.
                mELDStatus.setVisibility(aBoolean ? View.VISIBLE:View.GONE);
            }
        }
    }

    public static class LogoTextDelegateDataModel extends DelegateAdapterDataModel<String> {
        private final String mRecipientLabel;
        private final String mRecipientId;

        private final String mUsername;

        /**
         * Parameters map by position to username, label and ID; e.g. ("u1", "Fleet", "42") shows
         * "Fleet" as the label, "42" as the ID and "u1" in the username view.
         */
        public LogoTextDelegateDataModel(String username, String companyName, String userId) {
            this.mRecipientLabel = companyName;
            this.mRecipientId = userId;
            this.mUsername = username;
        }

        @Override
        public String getData() {
            return mRecipientId;
        }

        public String getRecipientLabel() {
            return mRecipientLabel;
        }

        public String getUsername() {
            return mUsername;
        }

        @Override
        public int getType() {
            // Returns 3, equal to itemType in the enclosing delegate's annotation.
            return 3;
        }
    }
}
