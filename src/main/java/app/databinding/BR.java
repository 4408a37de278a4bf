package app.databinding;

/**
 * The binding variable ids, as the data-binding compiler writes them. The bindings call
 * notifyPropertyChanged with these numbers.
 */
public class BR {
  public static final int _all = 0;

  public static final int asset = 1;

  public static final int keyboardEnabled = 2;

  public static final int device = 3;

  public static final int emission = 4;

  public static final int favouriteList = 6;

  public static final int profile = 7;

  public static final int seasonIndex = 8;

  public static final int title = 9;

  public static final int item = 10;
}
