package app.cast.controls;

import android.content.Context;
import android.net.Uri;

import app.epg3.ImageUrlTranscoder;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;

public class CastImageProvider extends d.e.a.b.d.d.v.a_2 {

	public Context context;

	public CastImageProvider(final Context context) {
		this.context = context;
	}

	@Override
	public WebImage b(MediaMetadata metaData, ImageHints hints) {
		// Falls back to the superclass when the metadata has no images or either hint dimension, b
		// or c_4, is zero.
		if((metaData.a == null) || metaData.a.isEmpty() || (hints.b == 0) || (hints.c_4 == 0)) {
			return super.b(metaData, hints);
		}

		// Only the first image is used, rewritten for width b; 0x0 leaves the size unspecified.
		final Uri uri = metaData.a.get(0).b;
		final String url = ImageUrlTranscoder.getInstance(context).buildUrlWithWidth(uri.toString(), hints.b);
		return new WebImage(Uri.parse(url), 0, 0);
	}
}
