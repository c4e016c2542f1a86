/*
 * Keeps track of dialog fragments opened by a screen so they can be closed together. dismiss()
 * closes each tracked dialog in the order it was added, then empties the list so later calls start
 * fresh.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class DialogCompositeDisposable {

    private final List<DialogFragment> dialogFragments;

    public DialogCompositeDisposable() {
        dialogFragments = new ArrayList<>();
    }

    public void dismiss() {
        for (DialogFragment fragment: dialogFragments) {
            fragment.dismiss();
        }
        clear();
    }

    public void add(DialogFragment dialogFragment) {
        dialogFragments.add(dialogFragment);
    }

    private void clear() {
        dialogFragments.clear();
    }
}
