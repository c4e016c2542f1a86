/*
 * Shows a full-screen hours-of-service lock view while the vehicle moves, built from a
 * DOTViewState: the driver id, an ELD dial and colour bar, and a list of at most four
 * remaining-time timers. The base constructor inflates this class's layout and sets up the slider
 * first. This constructor then finds the views and wires the timers list, the microphone button
 * and an upward-fling gesture that calls the unlock listener. Each setState call rebuilds the dial
 * data, filters and sorts the timers into TimersAdapter, and recolours the bar and texts by duty
 * status and remaining time.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.mrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.speech.SpeechRecognizer;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTAvailabilityData;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTViewState;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;
import com.vellaria.transflonowplus.v2.view.GestureHelper;
import com.vellaria.transflonowplus.v2.view.dials.eld.DialELDColorBar;
import com.vellaria.transflonowplus.v2.view.dials.eld.ExpandedEldDialView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MotionHOSRestrictionLayoutV4 extends MotionRestrictionLayout {
    protected final TimersAdapter     timersAdapter = new TimersAdapter();
    protected final ExpandedEldDialView eldDutyTimer;
    protected final DialELDColorBar eldBar;
    protected final TextView eldStatusText;
    protected final TextView eldTime;
    protected final TextView eldViolation;
    protected final TextView driverId;
    private final GestureDetector gestureDetector;
    /**
     * The text colours read from the inflated layout, kept so setState can restore them after it
     * has turned eldTime and eldViolation red.
     */
    private final ColorStateList eldTimeDefaultColors;
    private final ColorStateList eldViolationDefaultColors;

    public MotionHOSRestrictionLayoutV4(Context context, OnGoToNavigationListener goToNavigationListener, SlideToUnlock.OnUnlockListener unlockListener) {
        // super(context) runs init(), which inflates the layout returned by getLayoutResourceId
        // and sets up the slider. The final view fields below are assigned only after it returns,
        // so init cannot use them.
        super(context);
        driverId           = findViewById(R.id.tv_driver_id);
        ImageButton microphone     = findViewById(R.id.btn_microphone);
        TextView    hos            = findViewById(R.id.tv_hours_of_service);
        RecyclerView timers = findViewById(R.id.rv_timers);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
        divider.setDrawable(getContext().getDrawable(R.drawable.divider_hos_timer));

        eldDutyTimer = findViewById(R.id.eld_duty_timer);
        eldBar = findViewById(R.id.eldBar);
        eldStatusText = findViewById(R.id.eldStatusText);
        eldTime = findViewById(R.id.eldTime);
        eldViolation = findViewById(R.id.eldViolation);
        eldTimeDefaultColors = eldTime.getTextColors();
        eldViolationDefaultColors = eldViolation.getTextColors();

        eldDutyTimer.bind();
        FontUtil.setMediumTypeface(eldStatusText);
        FontUtil.setMediumTypeface(eldTime);
        FontUtil.setMediumTypeface(hos);

        timers.setLayoutManager(new LinearLayoutManager(getContext()));
        timers.addItemDecoration(divider);
        timers.setAdapter(timersAdapter);

        setGoToNavigationListener(goToNavigationListener);

        // The mic button is shown only when the recipient's features allow speech and the device
        // has a recognizer. Otherwise it is hidden and its click listener is cleared as well.
        if (isSpeechRecognitionAvailable()) {
            microphone.setVisibility(View.VISIBLE);
            microphone.setOnClickListener(v -> requestMicrophonePermission());
        } else {
            microphone.setVisibility(View.GONE);
            microphone.setOnClickListener(null);
        }

        // init gave the slider a null listener, because no subclass field can be set before super
        // runs. This call stores the real listener for the fling handler and forwards it to the
        // slider.
        setOnUnlockListener(unlockListener);

        this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // an upward fling unlocks the screen
                if (GestureHelper.detectFlingDirection(e1, e2, velocityX, velocityY) == GestureHelper.Fling.UP) {
                    // mUnlockListener is read when the fling happens, so this uses whatever
                    // listener setOnUnlockListener stored last.
                    mUnlockListener.onUnlock();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setSliderVisibility(int visibility) {
        super.setSliderVisibility(visibility);
        setTabletSliderVisibility(visibility);
    }

    /**
     * Each view is looked up and null-checked, so layouts without tablet arrows, lock text or
     * overlay still work. The overlay forwards touches to gestureDetector only when visibility is
     * VISIBLE; any other value removes the listener, so a fling cannot unlock while the slider is
     * hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTabletSliderVisibility(int visibility) {
        View leftArrow = findViewById(R.id.leftArrow);
        if (leftArrow != null) leftArrow.setVisibility(visibility);
        View rightArrow = findViewById(R.id.rightArrow);
        if (rightArrow != null) rightArrow.setVisibility(visibility);
        View lockText = findViewById(R.id.lockText);
        if (lockText != null) lockText.setVisibility(visibility);
        View overlay = findViewById(R.id.v_lock_overlay);
        if (overlay != null) overlay.setOnTouchListener(visibility == VISIBLE ? ((v, event) -> gestureDetector.onTouchEvent(event)) : null);
    }

    public void setState(DOTViewState state) {
        // A null state is ignored, and the previous display stays as it was.
        if (state != null) {
            final Context context = getContext();
            int colorDialGreen = ContextCompat.getColor(context, R.color.dial_green);
            int colorDialOrange = ContextCompat.getColor(context, R.color.dial_orange);
            int colorDialRed = ContextCompat.getColor(context, R.color.dial_red);
            int colorDialGrey = ContextCompat.getColor(context, R.color.dial_grey);
            int colorWhite = ContextCompat.getColor(context, R.color.white);

            driverId.setText(state.getActiveDriverId());
            eldDutyTimer.update(buildEldData(state));
            // filterTimers returns a fresh list, which setTimers then sorts in place.
            timersAdapter.setTimers(filterTimers(state.getTimers()));

            // less than 30 minutes left
            boolean warningState = state.getTimeInSeconds() < EldData.TIME_30_MINUTES;
            // Duty status codes pick the bar and status-text colours. Only codes 1 and 3 turn the
            // bar red in the warning state; 0, 8, 9 and 2 ignore it. Any other code falls to
            // default, which keeps the colours from the previous call.
            switch (state.getDutyStatus()){
                case 0:
                case 8:
                    eldBar.setBackgroundColor(colorDialGrey);
                    eldStatusText.setTextColor(colorDialGrey);
                    break;
                case 1:
                    eldBar.setBackgroundColor(warningState ? colorDialRed : colorDialOrange);
                    eldStatusText.setTextColor(colorDialOrange);
                    break;
                case 3:
                    eldBar.setBackgroundColor(warningState ? colorDialRed : colorDialGreen);
                    eldStatusText.setTextColor(colorDialGreen);
                    break;
                case 9:
                    eldBar.setBackgroundColor(colorDialOrange);
                    eldStatusText.setTextColor(colorWhite);
                    break;
                case 2:
                    eldBar.setBackgroundColor(colorDialGrey);
                    eldStatusText.setTextColor(colorDialRed);
                    break;
                default:
                    break;
            }

            // The time and violation texts turn red only when the warning holds and the timer
            // label is one of the four listed types. Otherwise the colours captured at
            // construction come back, which undoes an earlier red.
            if (warningState && isValidTimerType(state.getTimerLabel())) {
                eldTime.setTextColor(colorDialRed);
                eldViolation.setTextColor(colorDialRed);
            } else {
                eldTime.setTextColor(eldTimeDefaultColors);
                eldViolation.setTextColor(eldViolationDefaultColors);
            }
        }
    }

    private boolean isSpeechRecognitionAvailable() {
        // The && short-circuits, so the device recognizer is queried only when the feature flag
        // allows speech.
        return Chest.getRecipientActived(getContext())
                .getFeatures()
                .canSpeech() && SpeechRecognizer.isRecognitionAvailable(getContext());
    }

    @Override
    public void setTextView(@StringRes int text) { }

    /**
     * This override and getLayoutResourceId are called from the base init inside the super
     * constructor, so they return constants and must not read subclass fields.
     */
    @Override
    protected int getLayoutBackgroundResource() {
        return R.color.gray_800;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.layout_motion_restriction_hos_v4;
    }

    /**
     * Follows the order Driving, Workday, Rest, Cycle. It returns -1 when o1's type comes earlier
     * in that order than o2's, and 0 for every other pair, including the reverse order and equal
     * types.
     */
    private static class DOTAvailabilityDataComparator implements Comparator<DOTAvailabilityData> {
        @Override
        public int compare(DOTAvailabilityData o1, DOTAvailabilityData o2) {
            if ("Driving".equals(o1.getType()) && ("Workday".equals(o2.getType()) || "Rest".equals(o2.getType()) || "Cycle".equals(o2.getType()))) {
                return -1;
            } else if ("Workday".equals(o1.getType()) && ("Rest".equals(o2.getType()) || "Cycle".equals(o2.getType()))) {
                return -1;
            } else if ("Rest".equals(o1.getType()) && "Cycle".equals(o2.getType())) {
                return -1;
            }
            return 0;
        }
    }

    private static class TimersAdapter extends RecyclerView.Adapter<TimersViewHolder> {
        private final List<DOTAvailabilityData> timers = new ArrayList<>();

        @NonNull
        @Override
        public TimersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TimersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_motion_restriction_hos_timer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TimersViewHolder holder, int position) {
            holder.bind(timers.get(position));
        }

        @Override
        public int getItemCount() {
            return timers.size();
        }

        /**
         * Sorts the given list in place, then copies it into the adapter's own list, so later
         * changes to the caller's list don't reach the rows. notifyDataSetChanged then rebinds
         * every row; for example, [Cycle, Driving] is shown as Driving then Cycle.
         */
        public void setTimers(List<DOTAvailabilityData> newTimers) {
            Collections.sort(newTimers, new DOTAvailabilityDataComparator());
            this.timers.clear();
            this.timers.addAll(newTimers);
            notifyDataSetChanged();
        }
    }

    private static class TimersViewHolder extends RecyclerView.ViewHolder {
        private final int defaultBackgroundColor;
        private final int warningBackgroundColor;

        private final TextView timerValue;
        private final TextView timerTitle;
        private final TextView timerSubtitle;

        public TimersViewHolder(@NonNull View itemView) {
            super(itemView);
            this.timerValue = itemView.findViewById(R.id.timer_value);
            this.timerTitle = itemView.findViewById(R.id.timer_title);
            this.timerSubtitle = itemView.findViewById(R.id.timer_subtitle);
            // Both row backgrounds are resolved once per holder and reused on each bind.
            this.defaultBackgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.transparent);
            this.warningBackgroundColor = ContextCompat.getColor(itemView.getContext(), R.color.red_900);

            FontUtil.setMediumTypeface(timerValue);
            FontUtil.setLightTypeface(timerSubtitle);
        }

        public void bind(DOTAvailabilityData timer) {
            // Seconds are cut down to whole minutes, then split into hours and minutes. For
            // example, 5430 s gives 90 min and the text " 1:30", because %2d pads a one-digit hour
            // with a space.
            long minutes = timer.getTimeInSeconds() / 60;
            String timerNumber = String.format(Locale.US,
                                                "%2d:%02d",
                                                minutes / 60,
                                               (minutes % 60));

            // Rows with fewer than 30 whole minutes get the warning red: 1799 s is 29 min and
            // turns red, while 1800 s stays transparent.
            this.itemView.setBackgroundColor(minutes >= 30 ? defaultBackgroundColor : warningBackgroundColor);

            // filterTimers lets only these four types reach here, so every bound row gets its
            // title, subtitle and value set.
            switch (timer.getType()) {
                case "Driving":
                    this.timerTitle.setText(R.string.hos_motion_restriction_driving_remaining);
                    this.timerSubtitle.setText(R.string.hos_motion_restriction_driving_limit);
                    this.timerValue.setText(timerNumber);
                    break;
                case "Workday":
                    this.timerTitle.setText(R.string.hos_motion_restriction_workday_remaining);
                    this.timerSubtitle.setText(R.string.hos_motion_restriction_workday_limit);
                    this.timerValue.setText(timerNumber);
                    break;
                case "Rest":
                    this.timerTitle.setText(R.string.hos_motion_restriction_rest_in);
                    this.timerSubtitle.setText(R.string.hos_motion_restriction_rest_break);
                    this.timerValue.setText(timerNumber);
                    break;
                case "Cycle":
                    this.timerTitle.setText(R.string.hos_motion_restriction_cycle);
                    this.timerSubtitle.setText(R.string.hos_motion_restriction_cycle_value);
                    this.timerValue.setText(timerNumber);
                    break;
            }
        }
    }

    private EldData buildEldData(DOTViewState state) {
        // Same minutes split as in TimersViewHolder.bind, then trim drops the padding space: 5430
        // s gives "1:30" for the dial's violation timer.
        long minutes = state.getTimeInSeconds() / 60;
        String formattedValue = String.format(Locale.US,
                                              "%2d:%02d",
                                              minutes / 60,
                                              (minutes % 60));
        formattedValue = formattedValue.trim();
        final EldData data = new EldData(state.getTimerLabel(), getDialStatus(state), state.getDutyStatus());
        data.setViolationTimer(formattedValue);
        return data;
    }

    /**
     * Keeps the first timer seen for each of the four valid types and drops later duplicates and
     * any other type, so the result holds at most four entries. HashMap iteration order is not
     * defined, which is why setTimers sorts the list afterwards. An empty input gives an empty
     * list.
     */
    private List<DOTAvailabilityData> filterTimers(List<DOTAvailabilityData> timers) {
        Map<String, DOTAvailabilityData> timerMap = new HashMap<>();

        for (DOTAvailabilityData timer : timers) {
            String type = timer.getType();

            if (!timerMap.containsKey(type) && isValidTimerType(type)) {
                timerMap.put(type, timer);
            }
        }

        return new ArrayList<>(timerMap.values());
    }

    private boolean isValidTimerType(String type) {
        return "Driving".equals(type) || "Workday".equals(type) || "Rest".equals(type) || "Cycle".equals(type);
    }

    /**
     * Flags are checked in priority order: first launch wins over not connected, then offline,
     * then logged out. When none is set the status stays STATUS_ONLINE.
     */
    private int getDialStatus(DOTViewState state) {
        int status = EldData.STATUS_ONLINE;

        if (state.isFirstLaunch()) {
            // first launch
            status = EldData.STATUS_FIRST_TIME;
        } else if (state.isNotConnected()) {
            // not connected
            status = EldData.STATUS_NOT_CONNECTED;
        } else if (state.isOffline()) {
            // offline mode
            status = EldData.STATUS_OFFLINE;
        } else if (state.isLoggedOut()) {
            // logged out mode
            status = EldData.STATUS_LOGGED_OUT;
        }

        return status;
    }
}
