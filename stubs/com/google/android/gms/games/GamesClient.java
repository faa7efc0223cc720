// Stand-in for the games service (not rebuilt here): achievements are kept on the device.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    private View viewForPopups;

    public void setViewForPopups(View view) {
        // Only stored; no popups.
        viewForPopups = view;
    }

    /** Not in the service's API: lets the checks see where popups would be drawn. */
    public View getViewForPopups() {
        return viewForPopups;
    }
}
