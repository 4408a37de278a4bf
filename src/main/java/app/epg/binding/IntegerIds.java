package app.epg.binding;

import at.rallevex.android.multiscreen.R;

/**
 * The integer resources that the operator configuration reads.
 */
public final class IntegerIds {
  public static final int itemsPerPage = R.integer.itemsPerPage;
}
