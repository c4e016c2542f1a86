package com.vellaria.transflonowplus.ui.gross.speech;

import com.vellaria.transflonowplus.v2.view.speech.SpeechControlActivity;

/**
 * The landscape form of SpeechControlActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as SpeechControlActivity; its manifest entry fixes the landscape orientation.
 */
public class SpeechControlActivityLandscape extends SpeechControlActivity {
}
