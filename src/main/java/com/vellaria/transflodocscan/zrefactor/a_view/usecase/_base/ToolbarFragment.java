/*
 * Adds a shared toolbar to BaseFragment screens. After the view is created it binds the layout's
 * toolbar, wires its navigation control to back, and offers setters for the title, the action
 * button and an instructions icon.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase._base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.FontUtil;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.PGToolbar;

public abstract class ToolbarFragment extends BaseFragment {

    private PGToolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontUtil.init(getActivity().getAssets());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass layouts must contain a PGToolbar with id toolbar. setTitle, setActionButton and
        // showInstructions use this field and throw NullPointerException if called before
        // onViewCreated.
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationListener(v -> getActivity().onBackPressed());
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setActionButton(String title, View.OnClickListener l) {
        toolbar.setOnActionClickListener(title, l);
    }

    protected void showInstructions(View.OnClickListener l) {
        ImageButton button = (ImageButton) toolbar.findViewById(R.id.ibAction);
        // Reuses the toolbar's ibAction button, replacing its icon and click listener.
        button.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_instructional_page));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(l);
    }
}
