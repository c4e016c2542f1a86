/*
 * Shows the document's scanning instructions, with the title in the toolbar. A presenter built
 * with a navigator loads them and calls setInstructions back. The Next button reads the arguments
 * to choose its action: in a session step the presenter moves on, otherwise the fragment goes
 * back. The presenter is made in onCreate, loaded in onViewCreated and detached in onDestroy.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.instructions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.NavigatorImpl;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions.InstructionsContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions.InstructionsPresenterImpl;

/**
 * The scanning instructions of the document. Opened by the navigator as the first step of a
 * session (it then clears the back stack), Next goes on to the following step; opened from a
 * screen's instructions button, Next returns to that screen.
 */
public class InstructionsFragment extends ToolbarFragment implements InstructionsContract.InstructionsView {

    private InstructionsContract.InstructionsPresenter presenter;
    private TextView instructions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, before any view exists, so it outlives a recreated view
        // of the same instance.
        presenter = new InstructionsPresenterImpl(this, new NavigatorImpl(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dsl_fragment_instructions, container, false);
        instructions = view.findViewById(R.id.tv_instructions);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionButton(getString(R.string.action_next), v -> {
            // Decided at click time from the arguments. Without arguments or the flag, the button
            // returns to the previous screen.
            if (isSessionStep()) {
                presenter.next();
            } else {
                goBack();
            }
        });
        // Runs after onCreateView has found the text view, which setInstructions writes into.
        presenter.load();
    }

    private boolean isSessionStep() {
        // The back-stack clearing flag marks the session's first step. A missing bundle or key
        // counts as false.
        return getArguments() != null && getArguments().getBoolean(ContainerActivity.KEY_CLEAR_BACKSTACK, false);
    }

    @Override
    public void setInstructions(String title, String text) {
        setTitle(title);
        instructions.setText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter from calling back into a fragment that is being destroyed.
        presenter.detach();
    }
}
