package com.vellaria.transflonowplus.ui.gross.loads.contents;

import com.vellaria.transflonowplus.ui.activities.loads.ContentsInfoActivity;

/**
 * The landscape form of ContentsInfoActivity, which ActivitySplitter picks on tablets set to landscape. It
 * behaves as ContentsInfoActivity; its manifest entry fixes the landscape orientation.
 */
public class ContentsInfoActivityLandscape extends ContentsInfoActivity {
}
