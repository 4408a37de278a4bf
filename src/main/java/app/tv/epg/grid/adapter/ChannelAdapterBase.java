/*
 * Abstract base holding a channel list and a guide reference. The constructor stores only the
 * list, so guide must be assigned before EmissionAdapter reads it for sizing and inflation.
 */
package app.tv.epg.grid.adapter;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import java.util.ArrayList;

public abstract class ChannelAdapterBase<EB extends ViewDataBinding> {
    public TvEpgGuideView guide;
    public ArrayList<Channel> channels;

    public ChannelAdapterBase(ArrayList<Channel> channels) {
        this.channels = channels;
    }

}
