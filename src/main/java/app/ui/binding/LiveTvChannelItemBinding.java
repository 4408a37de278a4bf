/*
 * Abstract base binding for a live TV channel row. It holds final references to the channel info
 * area (logo, number, recording status, number wrapper) and to the current programme area (poster,
 * title, date, recording status, progress images, info layout). A generated subclass passes the
 * views by position to the constructor, which assigns them to fields, and inflate creates the
 * instance from the tv_live_tv_channel_item layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

//
// LiveTvChannelItemBinding
//
// Data binding for the tv_live_tv_channel_item layout.
//

public abstract class LiveTvChannelItemBinding extends ViewDataBinding {

    public LiveTvChannelItemBinding(Object bindingComponent, View root, int localFieldCount, TextView epgDate, ImageView epgPoster, ImageView epgRecordingStatus, TextView epgTitle, RelativeLayout channelInfo, ImageView channelLogo, TextView channelNumber, LinearLayout channelNumberWrapper_, ImageView channelRecordingStatus, LinearLayout channelNumberWrapper, LinearLayout epgInfo, ImageView epgProgress, ImageView epgProgressFill) {
        // Fields are filled strictly by parameter position, so a subclass must pass the views in
        // this exact order or the wrong view lands in a field.
        super(bindingComponent, root, localFieldCount);
        this.epgDate = epgDate;
        this.epgPoster = epgPoster;
        this.epgRecordingStatus = epgRecordingStatus;
        this.epgTitle = epgTitle;
        this.channelInfo = channelInfo;
        this.channelLogo = channelLogo;
        this.channelNumber = channelNumber;
        this.channelRecordingStatus = channelRecordingStatus;
        this.channelNumberWrapper = channelNumberWrapper;
        this.epgInfo = epgInfo;
        this.epgProgress = epgProgress;
        this.epgProgressFill = epgProgressFill;
    }

    public final TextView epgDate;

    public final ImageView epgPoster;

    public final ImageView epgRecordingStatus;

    public final TextView epgTitle;

    public final RelativeLayout channelInfo;

    public final ImageView channelLogo;

    public final TextView channelNumber;

    public final ImageView channelRecordingStatus;

    public final LinearLayout channelNumberWrapper;

    public final LinearLayout epgInfo;

    public final ImageView epgProgress;

    public final ImageView epgProgressFill;

    //
    // LiveTvChannelItemBinding#inflate
    //

    public static LiveTvChannelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout with the default binding component and returns the
        // binding the library creates for it, cast to this type.
        return (LiveTvChannelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_live_tv_channel_item, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
