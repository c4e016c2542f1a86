/*
 * Binds the home row for item type 2: a logo image loaded from a URL, a recipient name, user text,
 * and a status view shown only while a session is active. bindItem fills the image and text fields
 * at once, then checkHOS starts an AsyncTask that asks GeotabManager for the active user session
 * on a background thread and sets the status view's visibility back on the main thread. The holder
 * receives its TFImageLoader by member injection at construction.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

@DelegateAdapterType(itemType = 2)
public class LogoImageDelegate extends DelegateAdapter {

    /**
     * Creates a holder for a specific view.
     *
     * @param convertView the view that the holder will hold.
     * @return The created holder.
     */
    @Override
    protected ViewHolder createHolder(View convertView) {
        return new LogoImageViewHolder(convertView);
    }

    /**
     * Binds the data model to the view holder.
     *
     * @param tag  the view holder to bind to.
     * @param item the object to bind.
     */
    @Override
    protected void bindItem(ViewHolder tag, Object item) {
        LogoImageViewHolder holder = (LogoImageViewHolder) tag;
        LogoImageDelegateDataModel data = (LogoImageDelegateDataModel) item;

        // The model's getData() is its logo URL, so that is what reaches setLogoUrl; the recipient
        // name goes into the view held as mDivisionName.
        holder.setmUserInfo(data.getUserName());
        holder.setLogoUrl(data.getData());
        holder.setRecipientName(data.GetRecipientName());
        // Runs last and asynchronously, so until the task finishes the status view keeps the
        // visibility it had before this bind.
        holder.checkHOS();
    }
    /**
     * Gets the resource ID for the layout for this delegate.
     *
     * @return The layout resource ID.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_logo_image;
    }

    public static class LogoImageViewHolder extends ViewHolder {

        private final ImageView mLogoView;
        private final TextView mDivisionName;
        private final TextView mUserInfo;
        private final TextView mELDStatus;

        @Inject
        TFImageLoader imageLoader;

        LogoImageViewHolder(View root) {
            super();

            // Injection must come before setLogoUrl, which calls imageLoader.
            AppComponentProvider.getAppComponent().inject(this);

            this.mLogoView = (ImageView) root.findViewById(R.id.iv_item_home_logo);
            this.mDivisionName = (TextView) root.findViewById(R.id.tv_recipient_full_name);
            this.mUserInfo = (TextView) root.findViewById(R.id.tv_username_info);
            this.mELDStatus = (TextView) root.findViewById(R.id.tv_eld_status);
        }

        void setLogoUrl(String url) {
            imageLoader.loadImage(url, mLogoView);
        }

        void setRecipientName(String recipientName) {
            mDivisionName.setText(recipientName);
        }

        void setmUserInfo(String userInfo) {
            mUserInfo.setText(userInfo);
        }

        void checkHOS(){
            // Creates and executes a new task on each call, since an AsyncTask instance can be
            // executed only once.
            new GetHOSSession(mELDStatus.getContext()).execute();
        }

        /**
         * Shows the ELD status view when the user has an active Geotab session.
         */
        private class GetHOSSession extends AsyncTask<Void,Boolean,Boolean>{
            private  final Context mContext;

            GetHOSSession(Context context){
                mContext = context;
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                GeotabManager gtm = GeotabManager.getInstance(mContext);
                // Runs off the main thread; any non-null session counts as active.
                return gtm.getUserActiveSession() != null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // onPostExecute runs on the main thread, where view changes are allowed; true
                // shows the status view, false sets GONE so it takes no layout space.
                mELDStatus.setVisibility(aBoolean ? View.VISIBLE:View.GONE);
            }
        }

    }

    public static class LogoImageDelegateDataModel extends DelegateAdapterDataModel<String> {

        private final String mLogoUrl;
        private final String recipientName;
        private final String userName;

        /**
         * Arguments arrive as user name, logo URL, recipient name; e.g. ("u1", url, "Main") shows
         * "u1" as user info, loads url into the logo and shows "Main" in the recipient view.
         */
        public LogoImageDelegateDataModel(String userName, String logoUrl, String recipientName) {
            this.mLogoUrl = logoUrl;
            this.recipientName = recipientName;
            this.userName = userName;
        }

        @Override
        public String getData() {
            return mLogoUrl;
        }

        String getUserName() {
            return userName;
        }

        String GetRecipientName() {
            return recipientName;
        }

        @Override
        public int getType() {
            // Returns 2, matching itemType in the enclosing delegate's annotation.
            return 2;
        }
    }
}
