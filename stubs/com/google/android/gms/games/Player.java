// Stand-in for Play Games' Player (play-services-games is not served).
package com.google.android.gms.games;

import android.net.Uri;

public interface Player {

    String getDisplayName();

    Uri getHiResImageUri();
}
