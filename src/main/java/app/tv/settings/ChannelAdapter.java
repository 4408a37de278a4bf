/*
 * RecyclerView adapter that shows each channel of a list as its name plus a cached logo, in rows
 * inflated from a layout the caller chooses. onCreateViewHolder inflates a data binding, attaches
 * a focus scaling listener and wraps the binding in a ChannelViewHolder. onBindViewHolder then
 * finds the title and image views according to which of two binding types that layout produced.
 */
package app.tv.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextBinding;
import app.ui.binding.ItemImageBindingBase;

import app.image.ImageRequest;
import app.locale.FocusScaleListener;

import androidx.databinding.DataBindingUtil;

import hr.cs.aviion.core.model.Channel;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter {

	public ArrayList<Channel> channels;
	public Context context;
	/**
	 * Layout resource inflated for every row; it decides which binding class onBindViewHolder
	 * receives.
	 */
	public int layoutId;

	public ChannelAdapter(Context context, ArrayList<Channel> channels, int layoutId) {
		this.context = context;
		this.channels = channels;
		this.layoutId = layoutId;
	}

	@Override
	public int getItemCount() {
		return channels.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates ChannelViewHolder instances.
		ChannelViewHolder vh = (ChannelViewHolder) holder;

		TextView textView = null;
		ImageView imageView = null;
		// Only these two binding types are recognised; any other layout leaves both views null,
		// and the row is left unbound.
		if (vh.binding instanceof ImageTextBinding) {
			textView = ((ImageTextBinding) vh.binding).titleText;
			imageView = ((ImageTextBinding) vh.binding).logoImage;
		} else if (vh.binding instanceof ItemImageBindingBase) {
			textView = ((ItemImageBindingBase) vh.binding).labelText;
			imageView = ((ItemImageBindingBase) vh.binding).rightImage;
		}

		if (textView != null && imageView != null) {
			textView.setText(channels.get(position).getName());

			// Each bind starts a fresh request that loads the channel icon URL into the logo view,
			// with caching enabled.
			ImageRequest imageRequest = new ImageRequest(context);
			imageRequest.imageUrl = channels.get(position).getIcon();
			imageRequest.cacheEnabled = true;
			imageRequest.into(imageView);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
		// The listener is attached once at creation, so recycled rows keep it without rebinding.
		binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(1.08f));
		return new ChannelViewHolder(binding);
	}

	public class ChannelViewHolder extends RecyclerView.ViewHolder {

		public ViewDataBinding binding;

		public ChannelViewHolder(ViewDataBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

	}
}
