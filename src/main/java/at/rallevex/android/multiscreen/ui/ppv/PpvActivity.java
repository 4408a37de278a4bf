/*
 * Lists pay-per-view programmes as one row per day and keeps the list redrawn while the screen is
 * visible. onCreate requests the purchases, whose callback stores them in ChannelGuide and only
 * then loads the EPG of the PPV channels, so bought flags can be set. The load listener tags each
 * emission, groups them by day with at most 40 per row, and installs the adapter. A single-thread
 * scheduler redraws the list every 60 seconds. onPause and onDestroy shut it down, and onResume
 * re-marks bought flags and starts it again.
 */
package at.rallevex.android.multiscreen.ui.ppv;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.home.CatalogItem;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.callback.Callback;
import app.dialog.BaseActivity;
import app.epg.ChannelEpgTask;
import app.epg.EpgListener;
import app.epg3.ChannelGuide;
import app.home.HomeMenuHelper;
import app.home.StopScrollTouchListener;
import app.locale.ConfigProperties;
import app.ui.binding.ListBinding;
import app.ui.catalog.CatalogAdapter;
import app.ui.catalog.EpgAdapter;
import app.ui.helpers.AppUiUtils;
import app.ui.skin.dialog.SkinnedAlertBuilder;


import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class PpvActivity extends BaseActivity {

    public ListBinding binding;

    /**
     * Holds the running refresher; startRefreshing shuts the old one down before replacing it, and
     * shutdown stops its periodic task.
     */
    public ScheduledExecutorService executor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ListBinding) bindContentView(R.layout.activity_ppv, ConfigProperties.getProperty("ppv.title"));

        binding.list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.list.addOnItemTouchListener(new StopScrollTouchListener(HomeMenuHelper.getInstance()));

        // The purchase request starts the chain; the EPG load waits for its success callback.
        cloudService.getPpvPurchases().execute(new PurchasesCallback());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the periodic redraws while the screen is hidden; onResume starts a new scheduler.
        if (executor != null)
            executor.shutdown();
    }

    @Override
    public void onDestroy() {
        if (executor != null)
            executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until onLoaded installs an adapter this skips everything, so the first refresher is
        // started from onLoaded instead.
        if (binding.list != null && binding.list.getAdapter() != null) {
            for (int i = 0; i < binding.list.getAdapter().getItemCount(); i++) {
                // Only rows with a bound view holder are updated; rows off screen return null
                // here.
                if (binding.list.findViewHolderForAdapterPosition(i) != null) {
                    RecyclerView recyclerViewCatalog = binding.list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.recyclerview_catalog);
                    if (recyclerViewCatalog != null && recyclerViewCatalog.getAdapter() != null) {
                        for (Emission em : (java.util.List<Emission>) ((EpgAdapter) recyclerViewCatalog.getAdapter()).getItems()) {
                            // Each item is re-marked from the current purchase list, so purchases
                            // recorded in ChannelGuide since the rows were built show up; a null
                            // list marks nothing bought.
                            em.setIsBought(ChannelGuide.getInstance().purchasedEmissions != null && ChannelGuide.getInstance().purchasedEmissions.contains(em));
                        }
                    }
                }
            }
            startRefreshing((CatalogAdapter) binding.list.getAdapter());
        }
    }

    public final void startRefreshing(CatalogAdapter adapter) {
        // One thread. The first refresh runs immediately, then one every 60 seconds. A finishing
        // screen, whose onPause and onDestroy may have run already, starts none.
        if (isFinishing())
            return;
        // Shuts down any previous scheduler so only one refresher runs, e.g. when onResume and
        // onLoaded both call this.
        if (executor != null)
            executor.shutdown();
        executor = Executors.newScheduledThreadPool(1);
        executor.scheduleAtFixedRate(new PeriodicRefresher(adapter), 0, 60, TimeUnit.SECONDS);
    }

    public static void loadEpg(final PpvActivity activity) {
        // Each EpgLoadListener callback dismisses this progress dialog.
        activity.showProgressDialog();
        Date pastLimit = AppUiUtils.getEpgPastLimit(activity.getResources());
        Date futureLimit = AppUiUtils.getEpgFutureLimit(activity.getResources());
        // Only the PPV channels' reference ids are requested, for the window between the two EPG
        // limits.
        ArrayList<String> refIds = ChannelGuide.getInstance().toReferenceIds(ChannelGuide.getInstance().ppvChannels);
        new ChannelEpgTask(activity.new EpgLoadListener()).execute(pastLimit, futureLimit, refIds);
    }

    public static void showNoEpgDialog(PpvActivity activity) {
        // The string resources hold property keys that ConfigProperties turns into display text;
        // OK just closes the dialog.
        new SkinnedAlertBuilder(activity)
                .setTitle(ConfigProperties.getProperty(activity.getResources().getString(R.string.lm_livetv_warnings_no_epg_title)))
                .setMessage(ConfigProperties.getProperty(activity.getResources().getString(R.string.lm_livetv_warnings_no_epg_message)))
                .setPositiveButton(ConfigProperties.getProperty(activity.getResources().getString(R.string.lm_common_button_ok)), null)
                .show();
    }

    public static ArrayList<Emission> limitEmissions(PpvActivity activity, ArrayList<Emission> list) {
        final int MAX_SIZE = 40;
        // Truncates in place and returns the same list; e.g. 55 sorted emissions keep indices 0 to
        // 39, the earliest 40 by start time.
        if (list.size() > MAX_SIZE) {
            list.subList(MAX_SIZE, list.size()).clear();
        }
        return list;
    }

    public class PeriodicRefresher implements Runnable {
        public CatalogAdapter adapter;

        public PeriodicRefresher(CatalogAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            // The tick runs on the scheduler thread, so the adapter is touched only through the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public class PurchasesCallback implements Callback {
        @Override
        public void onError(CloudServiceException exception) {
        }

        @Override
        public void onOkResult(Object obj) {
            // The purchases are stored before loadEpg so onLoaded can set bought flags from them.
            ArrayList<Emission> purchases = (ArrayList<Emission>) obj;
            ChannelGuide.getInstance().setPurchasedEmissions(purchases);

            loadEpg(PpvActivity.this);
        }
    }

    public class EpgLoadListener implements EpgListener {
        @Override
        public void retryForRange(Date pastLimit, Date futureLimit) {
            // A retry request only dismisses the progress dialog; no new load starts here.
            dismissDialog();
        }

        @Override
        public void onEmpty() {
            dismissDialog();
            showNoEpgDialog(PpvActivity.this);
        }

        @Override
        public void onLoaded(ArrayList<Channel> channels) {
            dismissDialog();

            ChannelGuide channelGuide = ChannelGuide.getInstance();

            // annotate emissions with their channel data, recording and purchase state
            for (Channel channel : channels) {
                for (Emission emission : channel.getEpgList()) {
                    emission.setChannelReferenceID(channel.getReferenceID());
                    emission.setChannelIcon(channel.getIcon());
                    emission.setChannelName(channel.getName());
                    ArrayList<Emission> recordings = channelGuide.recordings;
                    if (recordings != null) {
                        // Recorded emissions get indicator 2 and others 0; with no recordings list
                        // the indicator is left untouched.
                        emission.setNPVRIndicator(recordings.contains(emission) ? 2 : 0);
                    }
                    // Bought state is set only for PPV events; other emissions keep theirs.
                    if (emission.getIsPPVEvent()) {
                        ArrayList<Emission> purchasedEmissions = channelGuide.purchasedEmissions;
                        emission.setIsBought(purchasedEmissions != null && purchasedEmissions.contains(emission));
                    }
                }
            }

            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(AppUiUtils.getEpgPastLimit(getResources()));

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(AppUiUtils.getEpgFutureLimit(getResources()));

            ArrayList<CatalogItem> catalogItems = new ArrayList<>();
            Date date = calendarStart.getTime();
            // One pass per day from the past limit, stepping a day at a time while still before
            // the future limit; e.g. Monday 10:00 to Thursday 10:00 gives Monday, Tuesday and
            // Wednesday, since Thursday 10:00 is not before the end.
            while (calendarStart.before(calendarEnd)) {
                date = calendarStart.getTime();

                ArrayList<Emission> dayEmissions = new ArrayList<>();
                DateTime dateTime = new DateTime(date);
                Date startTime = dateTime.withTimeAtStartOfDay().toDate();
                // The day window runs from midnight to 23:59 of that day, keeping the seconds of
                // the stepped time.
                Date endTime = dateTime.withHourOfDay(23).withMinuteOfHour(59).toDate();
                for (Channel channel : channels) {
                    dayEmissions.addAll(AppUiUtils.getEmissionsBetween(PpvActivity.this, channel, startTime, endTime));
                }

                // Days without emissions get no row; others are sorted, capped at 40, and titled
                // from the first emission's weekday and date.
                if (!dayEmissions.isEmpty()) {
                    channelGuide.sortByStartTime(dayEmissions);
                    dayEmissions = limitEmissions(PpvActivity.this, dayEmissions);
                    String day = d.e.a.b.e.n.BooleanFlags.formatWeekday(dayEmissions.get(0).getTimeStart());
                    String date1 = d.e.a.b.e.n.BooleanFlags.formatDateWithYear(dayEmissions.get(0).getTimeStart());
                    String title = day + ", " + date1;
                    catalogItems.add(new CatalogItem(HomeMenuItem.MenuItemType.PPV, title, dayEmissions));
                }

                calendarStart.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Each load replaces the adapter and restarts the refresher on the new one.
            binding.list.setAdapter(new CatalogAdapter(catalogItems));
            if (binding.list.getAdapter() != null) {
                startRefreshing((CatalogAdapter) binding.list.getAdapter());
            }
        }

        @Override
        public void onError2() {
            dismissDialog();
            showErrorMessage();
        }
    }
}
