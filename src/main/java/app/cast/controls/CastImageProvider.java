package app.cast.controls;

import android.content.Context;
import android.net.Uri;

import app.epg3.ImageUrlTranscoder;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.common.images.WebImage;

public class CastImageProvider extends ImagePicker {

	public Context context;

	public CastImageProvider(final Context context) {
		this.context = context;
	}

	@Override
	public WebImage onPickImage(MediaMetadata metaData, ImageHints hints) {
		// Falls back to the superclass when the metadata has no images or either hint dimension,
		// width or height, is zero.
		if((metaData.getImages() == null) || metaData.getImages().isEmpty() || (hints.getWidthInPixels() == 0) || (hints.getHeightInPixels() == 0)) {
			return super.onPickImage(metaData, hints);
		}

		// Only the first image is used, rewritten for the hinted width; 0x0 leaves the size unspecified.
		final Uri uri = metaData.getImages().get(0).getUrl();
		final String url = ImageUrlTranscoder.getInstance(context).buildUrlWithWidth(uri.toString(), hints.getWidthInPixels());
		return new WebImage(Uri.parse(url), 0, 0);
	}
}
