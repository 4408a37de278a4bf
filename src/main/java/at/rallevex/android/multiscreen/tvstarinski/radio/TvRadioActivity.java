/*
 * Sets up the radio screen in onCreate: the views, the channel list from the shared ChannelGuide,
 * the player adapter and the delayed switch task, then tunes to the stored or first channel. Every
 * tune goes through tuneToChannel, which either plays at once or waits for a PIN whose success
 * callback plays the same position. play records the index both here and in ChannelGuide. Digit
 * keys build typedNumber and restart the timer for ChannelSwitchTask. onDestroy removes the
 * pending task and disposes the player.
 */
package at.rallevex.android.multiscreen.tvstarinski.radio;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.player.ConcurrencyControllerImpl;

import app.drm.check.VOPlayerAdapter;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PinDialogFragment;
import app.home.actions.PlaybackHelper;
import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.player.info.PlayerItemFactory;
import app.player.session.KeepAliveTimer;
import app.radio.tasks.ChannelSwitchTask;
import app.radio.tasks.PosterLoadCallback;
import app.ui.binding.RadioChannelItemBinding;
import app.ui.binding.RadioChannelListBinding;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.tv.common.TvRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The TV radio: the radio channel list, the channel playing (ChannelGuide.currentRadioIndex) and
 * number entry. Typed digits add up to a one-based channel number that ChannelSwitchTask tunes to
 * 2 s after the last digit.
 */
public class TvRadioActivity extends BaseScreenActivity implements PlaybackHelper.PlaybackHost, PinDialogFragment.PinListener {

    /**
     * Milliseconds to wait after the last digit key before ChannelSwitchTask runs; each new digit
     * restarts the wait.
     */
    public static final long CHANNEL_SWITCH_DELAY = 2000L;

    /** The views ChannelSwitchTask and the list use. */
    public static class RadioViews {
        public TvRecyclerView channelList;
        public LinearLayout channelNumberView;
        public TextView channelNumberText;
        /** The playing channel's name, in the layout's title view (RadioChannelListBinding). */
        public TextView titleView;
    }

    public RadioViews binding;
    public ArrayList<Channel> channels;
    /**
     * Stays -1 until the first play call, and remains -1 when the channel list is empty.
     */
    public int currentIndex = -1;
    /**
     * Digits typed so far: keys 4 then 2 give 4, then 42.
     */
    public int typedNumber;
    public ChannelAdapter adapter;
    public VOPlayerAdapter playerController;
    public KeepAliveTimer keepAliveSession;
    public final Handler handler = new Handler();
    public ChannelSwitchTask channelSwitchTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate has already finished the activity, no views or player are set up.
        if (isFinishing()) {
            return;
        }
        RadioChannelListBinding screen = DataBindingUtil.setContentView(this, R.layout.tv_radio_activity);

        binding = new RadioViews();
        binding.titleView = screen.titleView;
        // The list and the number wrapper are looked up by id in the inflated layout, while the
        // title comes from the binding object.
        binding.channelList = (TvRecyclerView) findViewById(R.id.radio_channel_list);
        binding.channelNumberView = (LinearLayout) findViewById(R.id.switch_channel_wrapper);
        // The number label is built in code and added to the wrapper, which stays hidden until a
        // digit is typed.
        binding.channelNumberText = new TextView(this);
        binding.channelNumberText.setTextColor(AppUiUtils.getColor("colour_text_1"));
        AppUiUtils.applyTextSize(binding.channelNumberText, getResources().getDimension(R.dimen.channel_number_text_size));
        binding.channelNumberView.addView(binding.channelNumberText);
        binding.channelNumberView.setVisibility(View.GONE);

        // The activity keeps the same list reference that ChannelGuide holds and hands it to the
        // adapter.
        channels = ChannelGuide.getInstance().radioChannels;
        adapter = new ChannelAdapter(channels);
        binding.channelList.setLayoutManager(new LinearLayoutManager(this));
        binding.channelList.setAdapter(adapter);
        // A row click goes through the same access checks as the first tune.
        ItemClickHelper.from(binding.channelList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View itemView) {
                tuneToChannel(position);
            }
        };

        // This local adapter shadows the ChannelAdapter field for the rest of onCreate; it is the
        // player adapter, whose server, company and customer are set before initialize is called.
        VOPlayerAdapter adapter = new VOPlayerAdapter(this, new ConcurrencyControllerImpl(this));
        adapter.vcasServer = getResources().getString(R.string.vcas_server);
        adapter.companyName = getResources().getString(R.string.company_name);
        adapter.customerId = Customer.getInstance().getReferenceID();
        playerController = adapter;
        adapter.initialize(this, R.id.fragmentMediaPlayer, null, null);

        // Created here so that onKeyDown can post the task and onDestroy can remove it.
        channelSwitchTask = new ChannelSwitchTask(this);
        if (!channels.isEmpty()) {
            int start = ChannelGuide.getInstance().currentRadioIndex;
            // An out-of-range stored index falls back to 0: with 3 channels, a stored 5 or -1
            // starts the first channel.
            tuneToChannel(start >= 0 && start < channels.size() ? start : 0);
        }
    }

    /**
     * Plays the channel at the list index, after the channel checks (subscription, blocked
     * channel, rating PIN) that AccessRules.checkChannelAccess runs; a PIN asked for tunes it once entered.
     */
    public void tuneToChannel(int index) {
        Channel channel = channels.get(index);
        // The map carries the channel and its position so the PIN callback can later play the same
        // row.
        HashMap<String, Object> userData = new HashMap<>();
        userData.put("channel", channel);
        userData.put("position", index);
        // A true result plays at once; otherwise nothing is played here.
        if (AccessRules.checkChannelAccess(channel, this, this, userData)) {
            play(index);
        }
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> userData) {
        // Reads back the position stored in tuneToChannel's map; the cast unboxes the Integer put
        // there.
        play((Integer) userData.get("position"));
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> userData, int strategy) {
        // No dialog is shown once the activity is closing.
        if (!isFinishing()) showPinInvalidDialog(strategy);
    }

    public void play(int index) {
        Channel channel = channels.get(index);
        currentIndex = index;
        // Storing the index in the shared ChannelGuide lets the next onCreate start on this
        // channel.
        ChannelGuide.getInstance().currentRadioIndex = index;
        // Marks the row in the single-selection adapter, and its bind step sets that row
        // activated.
        adapter.selectItem(index);
        binding.titleView.setText(channel.getName());
        // This activity is the host, giving PlaybackHelper the player controller and the
        // keep-alive switch.
        new PlaybackHelper().playChannel(PlayerItemFactory.createChannelItem(this, channel), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Digit key codes are contiguous, so keyCode - KEYCODE_0 is the digit: KEYCODE_7 gives 7.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Four digits at most; the number restarts after that.
            typedNumber = typedNumber >= 1000 ? 0 : typedNumber * 10 + (keyCode - KeyEvent.KEYCODE_0);
            binding.channelNumberText.setText(String.valueOf(typedNumber));
            binding.channelNumberView.setVisibility(View.VISIBLE);
            // Removing the task before posting it leaves a single pending run, 2 s after the last
            // digit.
            handler.removeCallbacks(channelSwitchTask);
            handler.postDelayed(channelSwitchTask, CHANNEL_SWITCH_DELAY);
            // Digit keys are consumed here; every other key goes to the base activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public VOPlayerAdapter getVOPlayerController() {
        return playerController;
    }

    @Override
    public void enableKeepAlive(boolean enabled, String keepAliveUrl) {
        // Disabling sets the reference to null, and enabling builds a new timer for the given URL.
        keepAliveSession = enabled ? new KeepAliveTimer(this, keepAliveUrl) : null;
    }

    @Override
    public void onDestroy() {
        // Stops a pending channel switch from running after the screen is gone.
        handler.removeCallbacks(channelSwitchTask);
        if (playerController != null) {
            playerController.dispose();
        }
        super.onDestroy();
    }

    /** Radio channel rows: number, name and logo (loaded through PosterLoadCallback). */
    public class ChannelAdapter extends SelectableAdapter {

        public ChannelAdapter(ArrayList<Channel> channels) {
            super(channels);
            // The single-radio selection type lets the adapter mark the playing channel's row.
            setSelectionType(SelectionType.SINGLE_RADIO);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BindingViewHolder<>(RadioChannelItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BindingViewHolder holder = (BindingViewHolder) viewHolder;
            RadioChannelItemBinding item = (RadioChannelItemBinding) holder.binding;
            Channel channel = (Channel) items.get(position);
            // Shows a one-based number, so the first row reads 1, matching the numbers typed on
            // the remote.
            item.numberView.setText(String.valueOf(position + 1));
            holder.itemView.setActivated(isItemSelected(position)); // the playing channel's row
            item.nameView.setText(channel.getName());
            // Clearing the logo first stops a recycled row from showing the previous channel's
            // logo while the new one loads.
            item.logo.setImageDrawable(null);
            ImageRequest request = new ImageRequest(TvRadioActivity.this);
            request.imageUrl = channel.getIcon();
            // The callback gets this holder so that the loaded logo is applied to this row.
            request.listener = new PosterLoadCallback(this, holder);
            request.prepare();
        }
    }
}
