/*
 * A RecyclerView that must live inside an EpgGuideActivity; it turns off overscroll and item
 * animations and passes its own touch and scroll events to a TimeTouchListener and a
 * TimeScrollListener, each given this view.
 */
package at.rallevex.android.multiscreen.ui.guide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.epg.guide.TimeScrollListener;
import app.epg.guide.TimeTouchListener;

public class TimeRecyclerView extends RecyclerView {
	public EpgGuideActivity activity;

	public TimeRecyclerView(final Context context, final AttributeSet attribs) {
		super(context, attribs, -1);

		if (!isInEditMode()) {
			// The cast requires the inflating context to be an EpgGuideActivity. It is skipped in
			// edit mode, where the layout preview supplies a different context.
			activity = (EpgGuideActivity) context;
		}

		setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		setItemAnimator(null);
		setOnTouchListener(new TimeTouchListener(this));
		addOnScrollListener(new TimeScrollListener(this));
	}

}
