package com.google.android.gms.tagmanager.impl;

public final class R
{

    public static final class string
    {

        public static final int tagmanager_preview_dialog_button = 2131493003;
        public static final int tagmanager_preview_dialog_message = 2131493004;
        public static final int tagmanager_preview_dialog_title = 2131493005;
    }
}
