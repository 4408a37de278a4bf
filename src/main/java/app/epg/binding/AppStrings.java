package app.epg.binding;

import at.rallevex.android.multiscreen.R;

/**
 * The string resources that the operator configuration reads.
 */
public final class AppStrings {
  public static final int operatorReferenceID = R.string.operatorReferenceID;

  public static final int suboperatorReferenceID = R.string.suboperatorReferenceID;
}
