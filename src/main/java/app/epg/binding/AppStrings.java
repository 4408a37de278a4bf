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

  public static final int setting_epg_days_available_past = R.string.setting_epg_days_available_past;

  public static final int setting_epg_days_available_future = R.string.setting_epg_days_available_future;

  public static final int settings_channel_epg_file_download_enabled = R.string.settings_channel_epg_file_download_enabled;

  public static final int setting_search_url = R.string.setting_search_url;

  public static final int defaultLocalizationFilename = R.string.defaultLocalizationFilename;
}
