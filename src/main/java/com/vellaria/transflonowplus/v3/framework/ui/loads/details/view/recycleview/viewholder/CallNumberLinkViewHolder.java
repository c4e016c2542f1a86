/*
 * Shows up to two buttons, one that dials a number and one that opens a link, driven by the typed
 * elements of the bound item. Each bind hides both buttons first and then reveals only those whose
 * element type appears. A link tap goes to the in-app integration screen when
 * ExternalIntegrationHelper accepts the value's scheme, and to the web view otherwise.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.util.IntentUtil;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.CallNumberLinkItem;

public class CallNumberLinkViewHolder extends ViewHolder<CallNumberLinkItem> {

    public CallNumberLinkViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CallNumberLinkItem item) {
        // Hiding both buttons first resets a reused row, so an item with no call element shows no
        // call button left over from a previous item.
        itemView.findViewById(R.id.callLabel).setVisibility(View.GONE);
        itemView.findViewById(R.id.linkLabel).setVisibility(View.GONE);
        for (CallNumberLinkItem.Element element : item.getElements()) {
            // Type 0 is a call and type 1 is a link, and any other type is skipped; each type has
            // only one button, so with two call elements the second overwrites the first.
            switch (element.type) {
                case 0:
                    showCall(element);
                    break;
                case 1:
                    showLink(element);
                    break;
            }
        }
    }

    private void showCall(CallNumberLinkItem.Element element) {
        final AppCompatButton callLabel = itemView.findViewById(R.id.callLabel);
        callLabel.setVisibility(View.VISIBLE);
        callLabel.setText(element.getLabel());
        callLabel.setOnClickListener(view  -> IntentUtil.handleDialIntent(itemView.getContext(), "tel://" + element.getValue()));

        // The three leading spaces give the icon a character to replace: the span covers index 0
        // to 1, so the first space becomes the call icon and two spaces remain, e.g. "Call"
        // renders as icon, two spaces, Call. This replaces the plain label set above.
        Spannable spannable = new SpannableString("   " + element.getLabel());
        spannable.setSpan(
                new ImageSpan(itemView.getContext(), R.drawable.ic_call_btn, ImageSpan.ALIGN_BASELINE),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        callLabel.setText(spannable);
    }

    private void showLink(CallNumberLinkItem.Element element) {
        final AppCompatButton linkLabel = itemView.findViewById(R.id.linkLabel);
        linkLabel.setVisibility(View.VISIBLE);
        linkLabel.setText(element.getLabel());

        linkLabel.setOnClickListener(view -> {
            // An empty value makes the tap do nothing.
            if (!StringUtils.isEmpty(element.getValue())) {
                if (ExternalIntegrationHelper.isThereAValidScheme(Uri.parse(element.getValue()))) {
                    handleDeepLink(element.getValue());
                } else {
                    handleWebLink(element.getValue());
                }
            }
        });
    }

    private void handleDeepLink(String value) {
        Intent intent = new Intent(itemView.getContext(), IntegrationActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an IntegrationActivity already in the task closes the
        // activities above it and receives the new URI, instead of a second instance being
        // created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(Uri.parse(value));
        itemView.getContext().startActivity(intent);
    }

    private void handleWebLink(String url) {
        final WebTarget target = new WebTarget();
        target.setUrl(url);
        target.setAutoAuthentication(false);
        WebViewActivity.launchWebView(itemView.getContext(), target);
    }
}
