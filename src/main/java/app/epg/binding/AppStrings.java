package app.epg.binding;

import at.rallevex.android.multiscreen.R;

/**
 * The string resources that the operator configuration reads.
 */
public final class AppStrings {
  public static final int operatorReferenceID = R.string.operatorReferenceID;

  public static final int suboperatorReferenceID = R.string.suboperatorReferenceID;

  /** The operator setting with the image transcoder's URL. */
  public static final int setting_image_transcoder_url = R.string.setting_image_transcoder_url;

  /** {0} transcoder URL, {1} encoded image URL, {2} width, {3} height. */
  public static final int urlTranscoderPattern = R.string.urlTranscoderPattern;
}
