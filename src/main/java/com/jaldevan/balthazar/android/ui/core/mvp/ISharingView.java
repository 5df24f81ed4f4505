package com.jaldevan.balthazar.android.ui.core.mvp;

import com.jaldevan.balthazar.android.ui.core.SharingType;

/**
 * A view that can open the share chooser for a deeplink.
 */
public interface ISharingView {

    void displayShareDialog(SharingType deepLinkType, String deeplinkPath, String... additionalInfo);
}
