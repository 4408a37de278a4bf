/*
 * An empty Activity subclass that adds no behaviour of its own.
 */
package app.ui.launch;

import android.app.Activity;

public class PlaceholderActivity extends Activity {
}
