/*
 * Screen that runs a voice-command session. onStart checks or requests RECORD_AUDIO. Once the
 * permission is held, checkTextToSpeech creates a platform TextToSpeech engine, and when that
 * succeeds the presenter is told to load. A denied permission or a failed engine shows a blocking
 * dialog whose button closes the screen. After that the presenter drives the SpeechView methods to
 * switch the microphone icon, the sample-question list, the action text and the answer pager. It
 * also reports microphone loudness, which resizes a gradient halo behind the mic button.
 */
package com.vellaria.transflonowplus.v2.view.speech;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.adapters.speech.SpeechControlAdapter;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SpeechControlActivity extends MVPBaseActivity<SpeechContract.SpeechPresenter> implements ActivityCompat.OnRequestPermissionsResultCallback, SpeechContract.SpeechView {

    private ProgressBar progressBar;
    private TextView tvQuestion;
    private TextView tvAction;
    private RecyclerView rvQuestions;
    private TFViewPager viewPager;
    private CircleIndicator circleIndicator;
    private ImageView gradient;
    private ConstraintLayout micButton;
    private ImageView micIcon;

    /**
     * Matched in onRequestPermissionsResult; a result carrying any other code is treated as a
     * denial.
     */
    private static final int PERMISSIONS_REQ_CODE = 1111;
    private PermissionManager permissionManager;
    private AlertDialog permissionDialog;
    private TextToSpeech tts;
    private AlertDialog alertDialog;
    private final int TEXT_TO_SPEECH_ENGINE_ENABLE_STATUS = 0;

    @Override
    protected boolean hasLock() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_control);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        progressBar = findViewById(R.id.progressBar);
        tvQuestion = findViewById(R.id.speech_question);
        tvAction = findViewById(R.id.speech_action);
        rvQuestions = findViewById(R.id.speech_sample_commands);
        viewPager = findViewById(R.id.speech_pager);
        circleIndicator = findViewById(R.id.speech_circle);
        viewPager.setCurrentItem(0);
        gradient = findViewById(R.id.gradient);
        micButton = findViewById(R.id.speech_btn);
        micIcon = findViewById(R.id.speech_btn_icon);

        ImageView closeButton = findViewById(R.id.speech_close_btn);

        // Closing goes through onBackPressed so the presenter is destroyed on this path too.
        closeButton.setOnClickListener(v -> onBackPressed());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);

        rvQuestions.setHasFixedSize(true);
        rvQuestions.setLayoutManager(layoutManager);

        // The presenter is attached after every view field is bound, because its callbacks write
        // to those views.
        setPresenter(new SpeechPresenterImpl(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The presenter is destroyed on the back or close path, not in onDestroy.
        getPresenter().destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs each time the screen starts, so the permission check and the engine creation
        // repeat when the user returns to it.
        permissionManager = new PermissionManager();
        requestAudioPermissions();
    }

    @Override
    protected void onDestroy() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }

    private void onMicrophoneClick() {
        getPresenter().onMicPressed();
    }

    //region PERMISSIONS REQUEST
    private void requestAudioPermissions() {
        // With the permission already granted there is no system prompt; otherwise the answer
        // comes back through onRequestPermissionsResult.
        if (hasAudioPermission()) {
            checkTextToSpeech();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    PERMISSIONS_REQ_CODE);
        }
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMISSIONS_REQ_CODE) {
            // An empty grantResults array counts as a denial, the same as an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkTextToSpeech();
            } else {
                showPermissionError();
            }
        }else{
            showPermissionError();
        }
        // The analytics event is sent after every permission result, granted or not, with the
        // active recipient's id under the key fleetId.
        sendAnalyticsEvent(Chest.getRecipientActived(this).getRecipientId());
    }

    private void showPermissionError() {
        // Created on demand so the dialog can be built even if onStart has not yet assigned the
        // manager.
        if (permissionManager == null){
            permissionManager =  new PermissionManager();
        }
        // The dialog is built once and then reused; the isShowing check keeps repeated denials
        // from stacking copies, and its callback finishes the activity.
        if (permissionDialog == null) {
            permissionDialog = permissionManager.createMissingPermissionDialog(this, getString(R.string.dialog_title_missing_permission),
                    getString(R.string.dialog_message_speech_reasons), false, () ->
                            finish());
        }

        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }
    //endregion

    public void checkTextToSpeech() {
        // The old engine is shut down before it is replaced, so repeated onStart calls do not
        // leave several engines bound.
        if (tts != null) {
            tts.shutdown();
        }
        // Initialization reports back asynchronously. On success any disable alert is dismissed
        // and loading starts. On failure alertDialog is cleared first, so a fresh alert is always
        // built and shown.
        tts = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                showAndHideTextToSpeechDisableAlert(true);
                getPresenter().load();
            } else {
                alertDialog = null;
                showAndHideTextToSpeechDisableAlert(false);
            }
        });
    }

    /**
     * When alertDialog is null, only false builds and shows a non-cancelable alert whose OK button
     * finishes the activity, and true does nothing. When it is set, the call dismisses it whatever
     * the flag. Example: a failed initialization followed by a successful one shows the alert and
     * then dismisses it.
     */
    public void showAndHideTextToSpeechDisableAlert(boolean isTtsEnable) {
        if (alertDialog == null) {
            if (!isTtsEnable) {

                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle(getString(R.string.text_to_speech_disable_alert_title));
                build.setMessage(getString(R.string.text_to_speech_disable_alert_message));
                // This second setMessage replaces the first, leaving the message formatted with
                // the app title.
                build.setMessage(String.format(getResources().getString(R.string.text_to_speech_disable_alert_message), getString(R.string.config_app_title)));
                build.setCancelable(false);
                build.setPositiveButton(getString(R.string.label_ok), (dialog, which) -> {
                    finish();
                });
                alertDialog = build.create();
                alertDialog.show();
            }
        } else {
            alertDialog.dismiss();
        }
    }

    @Override
    public void setInProgress(boolean inProgress) {
        // The spinner and the mic icon are mutually exclusive: exactly one of the two is visible.
        progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        micIcon.setVisibility(inProgress ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setStandBy() {
        // Mic presses are accepted only in stand-by. setListening and setTalking clear the
        // listener, so presses are ignored until the presenter returns here.
        micButton.setOnClickListener((v) -> {
            onMicrophoneClick();
        });
        micIcon.setImageResource(R.drawable.ic_speech_microphone);
        rvQuestions.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.GONE);
        // The answer pager stays hidden and disabled until setAnswers fills and shows it again.
        viewPager.setEnabled(false);
        viewPager.setVisibility(View.GONE);
        circleIndicator.setVisibility(View.GONE);
    }

    @Override
    public void setListening() {
        micButton.setOnClickListener(null);
        micIcon.setImageResource(R.drawable.ic_speech_ear);
        rvQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTalking(String question) {
        micButton.setOnClickListener(null);
        micIcon.setImageResource(R.drawable.ic_speech_speaker);
        rvQuestions.setVisibility(View.INVISIBLE);
        // The recognized question is shown wrapped in literal double quotes.
        tvQuestion.setText("\"" + question + "\"");
    }

    @Override
    public void setAnswers(List<String> texts) {
        tvAction.setVisibility(View.GONE);

        // A new adapter is built on every call, replacing the previous answers. The indicator is
        // re-bound so its dots match the new page count.
        CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(texts);
        viewPager.setAdapter(adapter);
        viewPager.setEnabled(false);
        viewPager.setVisibility(View.VISIBLE);
        circleIndicator.setVisibility(View.VISIBLE);
        circleIndicator.setViewPager(viewPager);
    }

    @Override
    public void recover() {
        setStandBy();
        // Besides returning to stand-by, this puts back the default prompt text in place of the
        // last quoted question.
        tvQuestion.setText(R.string.speech_things);
        rvQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    public void setQuestions(List<String> questions) {
        SpeechControlAdapter adapter = new SpeechControlAdapter(questions);
        rvQuestions.setAdapter(adapter);
    }

    @Override
    public void setAction(String message) {
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(message);
    }

    @Override
    public void showNextAnswer() {
        // Posted through runOnUiThread so callers on any thread can advance the pager by one page
        // with animation.
        runOnUiThread(() -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true));
    }

    @Override
    public void onVolumeChange(float db) {
        changeVolume(db);
    }

    /**
     * The halo size is interpolated between two dimension resources with db / 10 as the factor,
     * which is not clamped. Example with min 100 px and max 200 px: db 0 gives 100, db 5 gives
     * 150, db 15 gives 250, and a negative db gives less than 100.
     */
    private void changeVolume(float db) {
        gradient.setVisibility(View.VISIBLE);
        float minSize = getResources().getDimension(R.dimen.speech_gradient_min);
        float maxSize = getResources().getDimension(R.dimen.speech_gradient_max);
        float finalSize = lerp(minSize, maxSize, db / 10);
        gradient.getLayoutParams().height = (int) finalSize;
        gradient.getLayoutParams().width = (int) finalSize;
        // When the halo grows, it is shifted up and left by half the growth so it spreads evenly
        // on all sides. At 150 px against a 100 px minimum, both X and Y move 25 px above and left
        // of the mic button's position. At or below the minimum it sits at the button's own
        // position.
        if (finalSize > minSize){
            gradient.setX(micButton.getX() - ((finalSize - minSize) / 2));
            gradient.setY(micButton.getY() - ((finalSize - minSize) / 2));
        } else {
            gradient.setX(micButton.getX());
            gradient.setY(micButton.getY());
        }
        // Needed for the changed layout-param height and width to take effect; position changes
        // alone would not resize the view.
        gradient.requestLayout();
    }

    private void sendAnalyticsEvent(String fleetId) {
        AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.MICROPHONE_BUTTON_CLICK);
        ArrayMap<String, Object> parameters = new ArrayMap<>();
        parameters.put("fleetId", fleetId);
        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, parameters);
    }

    private float lerp(float a, float b, float f) {
        // Linear interpolation: f = 0 gives a, f = 1 gives b, and values outside 0..1 extrapolate
        // beyond the two ends.
        return a + f * (b - a);
    }

    /**
     * Pages the answer strings, one page per entry, inflating each page when the pager asks for
     * it.
     */
    public class CustomViewPagerAdapter extends PagerAdapter {

        private final List<String> answers;

        public CustomViewPagerAdapter(List<String> answers) {
            this.answers = answers;
        }

        @Override
        public int getCount() {
            return this.answers.size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent and then added to the pager at index 0. The returned view
            // is the key that isViewFromObject and destroyItem later receive.
            View layout = inflater.inflate(R.layout.speech_answer_item, null);

            TextView tvText = layout.findViewById(R.id.text);
            tvText.setText(answers.get(position));

            collection.addView(layout, 0);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
