/*
 * Drives the speech screen end to end under Robolectric. The device is set up to list a speech
 * recognition service and to grant the microphone permission, and the screen is opened from the
 * dashboard's voice button. The tests then feed recognizer results or errors through the latest
 * ShadowSpeechRecognizer and read back what the last TextToSpeech instance spoke. Each test calls
 * openFromTheDashboard first, because ask and the apology checks rely on the recognizer and on the
 * two text-to-speech engines it initialises.
 */
package com.vellaria.transflonowplus.v2.view.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpeechControlActivityTest extends AppTest {

    @Test
    public void aQuestionAskedFromTheDashboardIsAnsweredByTheServerAndSpoken() throws Throwable {
        SpeechControlActivity speech = openFromTheDashboard();
        // Only the start of the sample text is checked, so further sample commands may follow the
        // first two.
        assertTrue(joinedTexts(speech.findViewById(R.id.speech_sample_commands)).startsWith("\"What are my loads?\" \"Do I have messages?\""));

        TextToSpeech voice = ask("what are my loads");
        // The three lines must come in this order: the holding phrase first, then the summary,
        // then the next stop.
        List<String> spoken = speakUntil(voice, 3);
        assertEquals(Arrays.asList("Checking your loads", "You have 1 active load and 1 load offer.",
                "Your next stop for load HB7002 is in Chicago, IL."), spoken);
        String screen = joinedTexts(speech.getWindow().getDecorView());
        // The whole screen text is the failure message, so a broken assertion shows what was
        // actually on screen.
        assertTrue(screen, screen.startsWith("\"What are my loads?\""));
        assertTrue(screen, screen.contains("You have 1 active load and 1 load offer."));
    }

    @Test
    public void aQuestionNoOptionOfTheFleetMatchesOrThatIsNotHeardGetsASpokenApology() throws Throwable {
        SpeechControlActivity speech = openFromTheDashboard();
        TextToSpeech voice = ask("what is the weather");
        assertEquals(Arrays.asList("I'm sorry but that information is not available"), speakUntil(voice, 1));

        // Tapping the button starts a new listening session, so the error below goes to the
        // recognizer that this tap created.
        speech.findViewById(R.id.speech_btn).performClick();
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        // The same voice is reused, and its list already holds the first apology, so the error's
        // apology is entry 1 of two.
        assertEquals("Sorry, I didn't understand you", speakUntil(voice, 2).get(1));
    }

    @Test
    public void aQuestionWhoseAnswerCannotBeFetchedLeavesTheMicrophoneReadyForTheNextOne() throws Throwable {
        SpeechControlActivity speech = openFromTheDashboard();
        // With the server stopped, only the holding phrase is spoken, and the answer never
        // arrives.
        server.stop();
        TextToSpeech voice = ask("what are my loads");
        assertEquals(Arrays.asList("Checking your loads"), speakUntil(voice, 1));

        TextView question = speech.findViewById(R.id.speech_question);
        // The question label goes back to the speech_things prompt once the failed fetch is
        // handled, and the button keeps its click listener, so the driver can ask again.
        settleUntil(() -> question.getText().toString().equals(speech.getString(R.string.speech_things)));
        assertEquals(speech.getString(R.string.speech_things), question.getText().toString());
        assertTrue(speech.findViewById(R.id.speech_btn).hasOnClickListeners());
    }

    /** The dashboard's voice button on a device with a speech recognizer, the microphone allowed. */
    private SpeechControlActivity openFromTheDashboard() throws Throwable {
        registerDriver();
        // This is a made-up component; registering it with an intent filter for
        // RecognitionService.SERVICE_INTERFACE means queries for recognition services find one on
        // the shadow package manager.
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        DashboardV2Activity dashboard = launch(DashboardV2Activity.class).get();
        dashboard.findViewById(R.id.voice).performClick();
        // The intent the dashboard started is launched as is, so any extras it carries reach the
        // speech screen.
        Intent speechIntent = nextStarted(dashboard);
        assertEquals(SpeechControlActivity.class.getName(), speechIntent.getComponent().getClassName());
        SpeechControlActivity speech = launch(SpeechControlActivity.class, speechIntent).get();
        // The screen's text-to-speech engine is ready, then the one that speaks the answers.
        initLastTextToSpeech();
        // The last instance is read again here, so this call reaches whichever engine is last
        // after the first onInit has settled.
        initLastTextToSpeech();
        return speech;
    }

    private static TextToSpeech ask(String question) {
        // The question becomes the single entry of the RESULTS_RECOGNITION list, just as a
        // recognizer reports what it heard.
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(question)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    /** What the voice has said once it said this many things (answers follow each other after a pause). */
    private static List<String> speakUntil(TextToSpeech voice, int count) {
        // The loop runs at most 100 rounds of 500 ms, about 50 s of looper time, and stops early
        // once count lines are spoken. A shorter list is still returned, so the caller's
        // assertEquals shows what was said.
        for (int i = 0; i < 100 && shadowOf(voice).getSpokenTextList().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settleUntil(() -> shadowOf(voice).getSpokenTextList().size() >= count);
        }
        return shadowOf(voice).getSpokenTextList();
    }

    private static void initLastTextToSpeech() {
        // onInit(SUCCESS) is invoked on the listener the shadow captured, standing in for the
        // engine's own callback, and settle lets the work that follows it run.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        settle();
    }
}
