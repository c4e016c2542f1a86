/*
 * Shows the upload confirmation screen. It injects a MessageListener, builds a presenter for the
 * object id in its arguments, binds its views and asks the presenter to load. The presenter
 * answers through setData, which fills the message, the confirmation number and the view-document
 * button, and through viewDocument, which opens a URL. The close button and back presses both
 * finish the host activity.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.confirmation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.FontUtil;
import com.vellaria.transflodocscan.util.StringUtils;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.OnBackListener;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.confirmation.ConfirmationContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.confirmation.ConfirmationPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.messages.Message;

import javax.inject.Inject;

public class ConfirmationFragment extends BaseFragment implements ConfirmationContract.ConfirmationView, OnBackListener {

    public static final String EXTRA_OBJECT_ID = "extra.object.id";

    private ConfirmationContract.ConfirmationPresenter presenter;

    private TextView tvTopMsg;
    private TextView tvConfNr;
    private Button btViewDocument;

    //region Injection
    @Inject public MessageListener messageListener;
    //endregion

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider.getInstance().getAppComponent().inject(this);
        // Arguments must be present and carry EXTRA_OBJECT_ID, since the presenter is built from
        // that id here.
        presenter = new ConfirmationPresenterImpl(this, getArguments().getString(EXTRA_OBJECT_ID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_upload_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTopMsg = (TextView) view.findViewById(R.id.tvTopMsg);
        tvConfNr = (TextView) view.findViewById(R.id.tvConfNumber);
        btViewDocument = (Button) view.findViewById(R.id.btViewDocument);

        Button close = (Button) view.findViewById(R.id.btClose);
        close.setOnClickListener(v -> finishActivity());
        FontUtil.setRegularTypeface(close);

        // Views are looked up before load() so that any view callback made during loading finds
        // them bound.
        presenter.load();
    }

    @Override
    public void setData(String id) {
        // Build top message
        String strTopMsg = getString(R.string.label_docs_upload_top_message);
        String strTopMsgHl = getString(R.string.label_docs_upload_top_message_hl);
        String strFull = strTopMsg + " " + strTopMsgHl;
        Spannable sbFull = new SpannableString(strFull);
        // The span starts right after the plain text and runs to the end, so it covers the
        // separating space and the highlight. For "Done" and "Sent" the text "Done Sent" is green
        // from index 4 to 9. Exclusive-exclusive leaves text inserted at either edge uncoloured.
        sbFull.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.green_default)),
                strTopMsg.length(),
                strTopMsg.length() + 1 + strTopMsgHl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTopMsg.setText(sbFull);

        tvConfNr.setText(StringUtils.splitStringWithDashes(id, 4));
        FontUtil.setMediumTypeface(tvConfNr);

        // The listener is attached only here, so the button does nothing until the presenter has
        // delivered data.
        btViewDocument.setOnClickListener(v -> presenter.onViewDocumentClicked());
    }

    @Override public void viewDocument(String url) {
        // The message listener gets the URL first, wrapped in a Message with code 0. Only when it
        // reports the message unhandled is an ACTION_VIEW intent started in a new task.
        if (!messageListener.handleMessage(getActivity(), new Message<>(0, url))) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Because this fragment implements OnBackListener, ContainerActivity hands back presses here
     * and skips its back-stack logic, so back always closes the activity.
     */
    @Override public void onBackPressedListener() {
        finishActivity();
    }
}
