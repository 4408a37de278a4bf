/*
 * Declares an activity base whose subclasses must each supply a CloudService.
 */
package app.cloud;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CloudActivity extends AppCompatActivity {
	public abstract CloudService getCloudService();
}
