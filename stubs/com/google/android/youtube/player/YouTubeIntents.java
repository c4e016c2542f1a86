// Stand-in for the YouTube player API (not served by a registry): builds the intent that asks the
// YouTube app to play a video, with its full-screen and finish-on-end options.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private YouTubeIntents() {}

    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId));
        intent.setPackage(YOUTUBE_PACKAGE);
        intent.putExtra("force_fullscreen", fullscreen);
        intent.putExtra("finish_on_ended", finishOnEnd);
        if (context.getPackageName() != null) intent.putExtra("app_package", context.getPackageName());
        return intent;
    }
}
