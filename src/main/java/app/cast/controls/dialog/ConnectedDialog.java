/*
 * Dialog shown for a connected cast device: a titleless, full-width layout coloured from app theme
 * keys. Its header names the device through the manager, and below it are a ready message and a
 * disconnect button. Texts come from configuration properties and colours from AppUiUtils lookups.
 */
package app.cast.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import at.rallevex.android.multiscreen.R;

import app.cast.controls.CastManager;
import app.locale.ConfigProperties;
import app.ui.helpers.AppUiUtils;

public class ConnectedDialog extends Dialog {

	public ConnectedDialog(final Context context) {
		super(context, 0);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
		// requestFeature has to come before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_media_route_connected);
		// as wide as the route chooser it stands for, so the device's name shows whole
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		final View decorView = getWindow().getDecorView();
		// Setting the decor view's background replaces the window's default dialog background with
		// the theme colour.
		decorView.setBackgroundColor(AppUiUtils.getColor("background_secondary"));

		final ImageView arrowImage = (ImageView) findViewById(R.id.cast_dialog_header_icon);
		arrowImage.setImageDrawable(AppUiUtils.createTintedDrawable("a1_cast_connected", "highlight_primary"));

		TextView textView = (TextView) findViewById(R.id.cast_dialog_header_text);
		final Integer color = AppUiUtils.getColor("text_primary");
		// getColor returns a boxed Integer, which is unboxed here with intValue().
		textView.setTextColor(color.intValue());
		final CastManager castManager = CastManager.getInstance();
		// The header shows the connected device's name from the manager (getDeviceId gives its friendly name).
		textView.setText(castManager.getDeviceId());

		textView = (TextView) findViewById(R.id.cast_status_message);
		textView.setTextColor(AppUiUtils.getColor("text_primary").intValue());
		textView.setText(ConfigProperties.getProperty("remote.devices.ready"));

		textView = (TextView) findViewById(R.id.cast_disconnect_button);
		textView.setTextColor(AppUiUtils.getColor("highlight_primary").intValue());
		textView.setText(ConfigProperties.getProperty("remote.details.button.disconnect"));
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The dialog closes after the disconnect request whether or not a session was
				// still connected.
				CastManager.getInstance().disconnectIfConnected();
				dismiss();
			}
		});
	}
}
