package app.epg.binding;

import at.rallevex.android.multiscreen.R;

/**
 * Styles that the code applies by id.
 */
public final class StyleRes {
    public static final int Theme_Skinnable_AndroidTv_Dialog = R.style.Theme_Skinnable_AndroidTv_Dialog;
}
