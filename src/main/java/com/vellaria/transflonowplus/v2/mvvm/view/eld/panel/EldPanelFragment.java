/*
 * Shows a driver-hours panel driven by an EldPanelViewModel: a status dial, a row of countdown
 * timers, the driver name and a not-connected banner. The view model is created in onCreate,
 * observed from onStart and unobserved in onDetach. Each status update refreshes or inflates the
 * tagged status dial, toggles the connection views and tells the hosting activity, which must
 * implement LoggedInStatusListener, whether a driver is logged in. Each timer list is filtered to
 * the Driving, Workday and Cycle types, drawn into tagged, reused rows, and rows beyond the new
 * count are removed. Views are found by tag rather than held in fields, so each update works on
 * whatever the current view hierarchy holds.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.eld.panel;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.v2.mvvm.model.eld.EldStatus;
import com.vellaria.transflonowplus.v2.mvvm.model.eld.EldTimer;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.eld.EldPanelViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;
import com.vellaria.transflonowplus.v2.view.dials.eld.ExpandedEldDialView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EldPanelFragment extends BaseFragment {

    /**
     * Marks the single status dial so later updates find and reuse it instead of adding another.
     */
    private static final String TAG_STATUS_VIEW = "tagStatusView";
    /**
     * Timer rows are tagged by position, e.g. index 2 gives "tagTimerView_2"; adding, updating and
     * removing all rebuild tags from this format, so they must stay in step.
     */
    private static final String TAG_TIMER_VIEW_FORMAT = "tagTimerView_%d";
    private static final int MAX_VIEWS = 6;
    /**
     * Threshold compared against EldTimer.getTime(); a timer below it is drawn with the error
     * background.
     */
    private static final int HALF_HOUR_SECONDS = 1800;

    private EldPanelViewModel eldPanelViewModel;
    private TextView hosUserName;
    /**
     * Hosting activity, set in onAttach and cleared in onDetach; the null check in the status
     * observer guards against calls outside that span.
     */
    private LoggedInStatusListener loggedInStatusListener;

    /**
     * Null status values are ignored. The driver counts as logged in only when the status is
     * neither logged out nor a first launch, e.g. logged out false and first launch true reports
     * false.
     */
    private final Observer<EldStatus> eldStatusObserver = (eldStatus) -> {
        if (eldStatus != null) {
            addUpdateStatusView(eldStatus);
            displayNotConnected(eldStatus.isNotConnected());
            if (loggedInStatusListener != null) {
                loggedInStatusListener.isLoggedIn(!eldStatus.isLoggedOut() && !eldStatus.isFirstLaunch());
            }
        }
    };

    /**
     * Filters first so that each row index and the count passed to removeTimers refer to the same
     * filtered list; if getMaxTimerCount() returns 6 and 3 timers survive, rows 3 to 5 are
     * removed.
     */
    private final Observer<List<EldTimer>> eldTimersObserver = (timers) -> {
        List<EldTimer> filteredTimers = filterEldTimers(timers);
        addUpdateTimers(filteredTimers, null);
        removeTimers(eldPanelViewModel.getMaxTimerCount(), filteredTimers.size());
    };

    /**
     * Implemented by the hosting activity; onAttach throws when it is missing.
     */
    public interface LoggedInStatusListener {
        void isLoggedIn(boolean status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model outlives configuration changes of this
        // fragment but is not shared with the activity.
        eldPanelViewModel = ViewModelProviders.of(EldPanelFragment.this).get(EldPanelViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eld_panel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hosUserName = view.findViewById(R.id.hosDriverId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time, so the status observer can rely on the activity implementing the
        // interface once attached.
        if (getActivity() instanceof LoggedInStatusListener) {
            loggedInStatusListener = (LoggedInStatusListener) getActivity();
        } else {
            throw new RuntimeException("LoggedInStatusListener not implemented in activity.");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the panel is re-subscribed and asked to reload its data each
        // time it becomes visible.
        setViewModelObservers();
        refreshViewModelData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loggedInStatusListener = null;
        // Only the status and timer observers are removed here; the same observer instances are
        // added again on the next onStart.
        removeViewModelObservers();
    }

    private void refreshViewModelData() {
        eldPanelViewModel.refreshDotData();
    }

    private void removeViewModelObservers() {
        eldPanelViewModel.getEldStatusData().removeObservers(EldPanelFragment.this);
        eldPanelViewModel.getEldTimersData().removeObservers(EldPanelFragment.this);
    }

    private void setViewModelObservers() {
        // The name observer is a new method reference on each call, so old ones are removed first
        // to keep only one; the status and timer observers are fixed instances, and LiveData
        // ignores re-adding an observer already registered with the same owner.
        eldPanelViewModel.getHosUserName().removeObservers(EldPanelFragment.this);
        // The method reference captures the TextView found in onViewCreated, which runs before
        // onStart.
        eldPanelViewModel.getHosUserName().observe(EldPanelFragment.this, hosUserName::setText);
        eldPanelViewModel.getEldStatusData().observe(EldPanelFragment.this, eldStatusObserver);
        eldPanelViewModel.getEldTimersData().observe(EldPanelFragment.this, eldTimersObserver);
    }

    private void addUpdateStatusView(EldStatus eldStatus) {
        // Updates that arrive while the fragment has no view or context are dropped, not queued.
        if (getContext() == null || getView() == null) {
            return;
        }
        // The first status inflates and adds the dial; later ones only push new data into it.
        if (!containsStatusView()) {
            addStatusView(eldStatus.getEldData());
        } else {
            updateStatusView(eldStatus.getEldData());
        }
    }

    private void addStatusView(EldData eldData) {
        if (getView() == null) {
            return;
        }
        ExpandedEldDialView statusView = createStatusView();
        // bind() is called once, before the first update, and only on a newly created dial.
        statusView.bind();
        statusView.update(eldData);
        ((ViewGroup) getView().findViewById(R.id.statusContainer)).addView(statusView);
    }

    private boolean containsStatusView() {
        return getView() != null && getView().findViewWithTag(TAG_STATUS_VIEW) != null;
    }

    private ExpandedEldDialView createStatusView() {
        // Inflated with no parent, so the status container's default layout params apply when it
        // is added; the generated id and fixed tag let updateStatusView find it again.
        ExpandedEldDialView statusView = (ExpandedEldDialView) LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_eld_panel_status, null);
        statusView.setId(View.generateViewId());
        statusView.setTag(TAG_STATUS_VIEW);
        return statusView;
    }

    private void updateStatusView(EldData eldData) {
        if (getView() == null) {
            return;
        }
        ((ExpandedEldDialView) getView().findViewWithTag(TAG_STATUS_VIEW)).update(eldData);
    }

    /**
     * Reuses rows already tagged for each index and creates missing ones, so rows are appended in
     * index order and never reordered. A non-blank timerText replaces every row's formatted time;
     * the observer passes null.
     */
    private void addUpdateTimers(List<EldTimer> eldTimers, String timerText) {
        if (getView() == null) {
            return;
        }
        final ViewGroup container = getView().findViewById(R.id.vg_eld_panel_container);
        final Context context = container.getContext();
        final int size = eldTimers.size();
        // Collects ids of rows created in this call only; the text-size pass below works on these
        // and leaves reused rows alone.
        final List<Integer> timerViewGroupIds = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            String tagTime = String.format(Locale.US, TAG_TIMER_VIEW_FORMAT, index);
            ViewGroup timerView = getView().findViewWithTag(tagTime);
            if (timerView == null) {
                timerView = createTimerView(tagTime);
                timerViewGroupIds.add(timerView.getId());
                timerView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                container.addView(timerView);

                // A half-margin Space follows each new row except the last index, e.g. three new
                // rows get two spaces between them.
                if (index < size - 1) {
                    Space space = new Space(context);
                    space.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.margin_half)));
                    container.addView(space);
                }
            }

            // update the text view in the timer container/square
            TextView textView = timerView.findViewById(R.id.tv_timer_time);
            TextView labelView = timerView.findViewById(R.id.tv_timer_label);
            EldTimer eldTimer = eldTimers.get(index);
            // A null or blank timerText falls back to the timer's own formatted time.
            textView.setText(timerText == null || timerText.trim().length() == 0 ? eldTimer.getFormattedTime() : timerText);

            // see if the cardview for the timer should be colored red (not row)
            View timerCardView = timerView.findViewById(R.id.cv_timer);
            // Example: a remaining time of 1799 turns the card red, while 1800 keeps the normal
            // background.
            if (eldTimer.getTime() < HALF_HOUR_SECONDS) {
                timerCardView.setBackgroundColor(getResources().getColor(R.color.eld_panel_timer_background_error));
            } else {
                timerCardView.setBackgroundColor(getResources().getColor(R.color.eld_panel_timer_background));
            }

            // getType() is non-null here because filterEldTimers kept only exact type matches; an
            // unchanged label is left as is rather than reset.
            String type = eldTimer.getType().trim();
            if (!labelView.getText().toString().equals(type)) {
                labelView.setText(type);
            }

            // One listener is added per row in this pass; each fires on the container's next
            // layout, applies the shared sizing and then unregisters itself.
            container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Starting at Float.MAX_VALUE lets the first row's sizes replace it; the loop
                    // keeps the smallest time size and the smallest label size among the new rows.
                    float timerTextSize = Float.MAX_VALUE;
                    float labelTextSize = Float.MAX_VALUE;
                    for (int id : timerViewGroupIds) {
                        TextView t = container.findViewById(id).findViewById(R.id.tv_timer_time);
                        TextView l = container.findViewById(id).findViewById(R.id.tv_timer_label);
                        float tFloat = t.getTextSize();
                        float lFloat = l.getTextSize();

                        timerTextSize = timerTextSize > tFloat ? tFloat : timerTextSize;
                        labelTextSize = labelTextSize > lFloat ? lFloat : labelTextSize;
                    }

                    // Sizes are truncated to whole pixels, e.g. 40.5 becomes 40, and used as the
                    // only preset, so all new rows share one time size and one label size.
                    int[] timerArray = {(int) timerTextSize};
                    int[] labelArray = {(int) labelTextSize};

                    for (int id : timerViewGroupIds) {
                        TextView newTime = container.findViewById(id).findViewById(R.id.tv_timer_time);
                        TextView newLabel = container.findViewById(id).findViewById(R.id.tv_timer_label);

                        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(newTime, timerArray, TypedValue.COMPLEX_UNIT_PX);
                        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(newLabel, labelArray, TypedValue.COMPLEX_UNIT_PX);
                    }

                    // Without removal the pass would run again on every later layout of the
                    // container.
                    container.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * Bold faces are set once at creation and kept by reused rows; the generated id is what
     * timerViewGroupIds stores and looks up later.
     */
    private ViewGroup createTimerView(String timerViewTag) {
        ViewGroup view = (ViewGroup) LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_eld_panel_timer, null);

        TextView labelView = view.findViewById(R.id.tv_timer_label);
        TextView timeView = view.findViewById(R.id.tv_timer_time);
        FontUtil.setBoldTypeface(labelView);
        FontUtil.setBoldTypeface(timeView);

        view.setId(View.generateViewId());
        view.setTag(timerViewTag);
        return view;
    }

    /**
     * Removes rows tagged from startingIndex up to maxTimerCount minus one, e.g. (6, 3) removes
     * rows 3, 4 and 5 where present; nothing happens when startingIndex is not below
     * maxTimerCount.
     */
    private void removeTimers(int maxTimerCount, int startingIndex) {
        if (getView() == null) {
            return;
        }

        if (startingIndex < maxTimerCount) {
            ViewGroup layout = getView().findViewById(R.id.vg_eld_panel_container);
            for (int i = startingIndex; i < maxTimerCount; i++) {
                View timerView = layout.findViewWithTag(String.format(Locale.US, TAG_TIMER_VIEW_FORMAT, i));
                if (timerView != null) {
                    int position = layout.indexOfChild(timerView);
                    // Spaces sit between rows, so the one just before a removed row is the gap
                    // above it; removing it leaves no trailing gap after the new last row, and row
                    // 0 has no Space before it, hence position > 0.
                    if (position > 0 && layout.getChildAt(position - 1) instanceof Space) {
                        layout.removeViewAt(position - 1);
                    }
                    layout.removeView(timerView);
                }
            }
        }
    }

    /**
     * Does nothing when the layout lacks the not-connected group; otherwise the banner and the
     * driver name, divider, status and timer sections are opposites, so not connected shows only
     * the banner.
     */
    private void displayNotConnected(Boolean isNotConnected) {
        if (getView() == null) {
            return;
        }

        View notConnectedView = getView().findViewById(R.id.vg_not_connected);
        if (notConnectedView != null) {
            notConnectedView.setVisibility(isNotConnected ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.hosDriverId).setVisibility(isNotConnected ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.bottomDriverDivider).setVisibility(isNotConnected ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.statusContainer).setVisibility(isNotConnected ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.vg_eld_panel_container).setVisibility(isNotConnected ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Keeps only the "Driving", "Workday" and "Cycle" timers.
     *
     * @param eldTimers List exposed from the EldStatus > HOSDetails > List<EldTimers>
     * @return new List<EldTimer> with only the valid timer types
     */
    private List<EldTimer> filterEldTimers(List<EldTimer> eldTimers) {
        List<EldTimer> filteredTimers = new ArrayList<>();
        for (EldTimer timer : eldTimers) {
            if (isValidTimerType(timer.getType())) {
                filteredTimers.add(timer);
            }
        }
        return filteredTimers;
    }

    /**
     * Exact, case-sensitive match; a null type is rejected because the literal is the receiver of
     * equals.
     */
    private boolean isValidTimerType(String timerType) {
        return "Driving".equals(timerType) || "Workday".equals(timerType) || "Cycle".equals(timerType);
    }
}
