/*
 * Collapsed ELD dial whose setter adds a second status line, used for states that are not online.
 * EldDialView gets the setter from getEldSetter. CollapsedEldSetter binds its extra TextView, then
 * lets the base EldSetter bind. Each state override first calls the base handler, then shows or
 * hides the extra line. For offline and not-connected, the main status text is cleared and the
 * state's status text and color appear on the extra line.
 */
package com.vellaria.transflonowplus.v2.view.dials.eld;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldSetter;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.EldStateFactory;
import com.vellaria.transflonowplus.v2.mvvm.view.eld.State;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;

public class CollapsedEldDialView extends EldDialView {

    public CollapsedEldDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected EldSetter getEldSetter() {
        // Called from EldDialView's field initializer, before this class's constructor body runs,
        // so it may only use what the View constructor has already set up, such as the context.
        return new CollapsedEldSetter(getContext());
    }

    public static class CollapsedEldSetter extends EldSetter {

        private TextView statusTextNotOnline;

        public CollapsedEldSetter(final Context context) {
            // Uses the plain EldStateFactory, unlike the expanded dials, which recolor the online
            // state.
            super(context, new EldStateFactory());
        }

        @Override
        public void bind(View view) {
            // Every state setter and setProgress below dereference this view, so bind has to run
            // before any of them.
            statusTextNotOnline = view.findViewById(R.id.eldStatusONLText);
            FeatureHelper.autoScaleTextViews(statusTextNotOnline);

            super.bind(view);
        }

        @Override
        protected void setOnline(EldData data, State state) {
            super.setOnline(data, state);
            setStatusTextForNotOnline(null);
        }

        @Override
        protected void setOffline(State state) {
            // Offline and not connected move the status from the main text to the not-online line.
            // Every other state hides that line.
            super.setOffline(state);
            setStatusText(null);
            setStatusTextForNotOnline(state);
        }

        @Override
        protected void setLoggedOff(State state) {
            super.setLoggedOff(state);
            setStatusTextForNotOnline(null);
        }

        @Override
        protected void setNotConnected(State state) {
            super.setNotConnected(state);
            // Not-connected is handled the same way as offline.
            setStatusText(null);
            setStatusTextForNotOnline(state);
        }

        @Override
        protected void setFirstTime() {
            super.setFirstTime();
            setStatusTextForNotOnline(null);
        }

        /**
         * A null state hides the line; otherwise the line shows that state's status text in its
         * status color.
         */
        private void setStatusTextForNotOnline(State state) {
            if (state == null) {
                statusTextNotOnline.setVisibility(GONE);
            } else {
                statusTextNotOnline.setVisibility(VISIBLE);
                statusTextNotOnline.setText(state.getStatus());
                statusTextNotOnline.setTextColor(state.getStatusColor());
            }
        }

        @Override
        public void setProgress(boolean progress) {
            super.setProgress(progress);
            // Only the progress flag decides visibility here: true hides the line and false shows
            // it.
            statusTextNotOnline.setVisibility(progress ? GONE : VISIBLE);
        }
    }
}
