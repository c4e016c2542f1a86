package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.LinkItem;

/**
 * Item view holder representing a {@link LinkItem}
 *
 *<p>This will process the link depending on if it's a deep link (will call the {@link IntegrationActivity})
 * or a web link (will call {@link WebViewActivity})</p>
 */
public class LinkViewHolder extends ViewHolder<LinkItem> {

    /**
     * Instantiate a {@link LinkViewHolder}
     *
     * @param v is the item view which we should use to present data
     */
    public LinkViewHolder(View v) {
        super(v);
    }

    @Override
    public void bind(LinkItem item) {
        AppCompatTextView txtText = itemView.findViewById(R.id.list_item_text);
        // The first line always shows the fixed label "Link". The item's title goes in the
        // subtitle.
        txtText.setText("Link");

        AppCompatTextView txtSubTitle = itemView.findViewById(R.id.list_item_subtitle);

        // OR-ing keeps the paint flags already set and only adds underline, so repeated binds
        // leave the flag set once.
        txtSubTitle.setPaintFlags(txtSubTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtSubTitle.setText(item.getTitle());
        txtSubTitle.setOnClickListener(v -> {
            // A URL that StringUtils.isEmpty reports as empty makes the tap a no-op.
            if (!StringUtils.isEmpty(item.getUrl())) {
                // Links whose scheme ExternalIntegrationHelper accepts go to IntegrationActivity.
                // Every other URL is opened in the web view.
                if (ExternalIntegrationHelper.isThereAValidScheme(Uri.parse(item.getUrl()))) {
                    handleDeepLink(item.getUrl());
                } else {
                    handleWebLink(item.getUrl());
                }
            }
        });
    }

    private void handleDeepLink(String uri) {
        final Intent intent = new Intent(itemView.getContext(), IntegrationActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an IntegrationActivity already in the task and finishes
        // the activities above it. The link is then delivered through onNewIntent instead of a new
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(Uri.parse(uri));
        itemView.getContext().startActivity(intent);
    }

    private void handleWebLink(String url) {
        // The URL is not a deep link, so open it as webview,
        // forcing without authentication
        WebTarget webTarget = new WebTarget();
        webTarget.setUrl(url);
        webTarget.setAutoAuthentication(false);

        WebViewActivity.launchWebView(itemView.getContext(), webTarget);
    }
}
