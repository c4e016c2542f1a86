/*
 * Adds nothing to SpeechControlActivity. SpeechSplit passes it to ActivitySplitter as the second
 * class.
 */
package com.vellaria.transflonowplus.ui.gross.speech;

import com.vellaria.transflonowplus.v2.view.speech.SpeechControlActivity;

public class SpeechControlActivityLandscape extends SpeechControlActivity {
}
