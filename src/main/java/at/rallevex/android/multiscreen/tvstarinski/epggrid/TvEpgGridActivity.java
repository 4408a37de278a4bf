/*
 * Hosts the TV program guide grid: it fills the guide view with the active channels over a date
 * window and listens for emission click, focus and key events from it. At startup it opens the
 * detail pane for the emission now airing on the first channel, if an access check allows it.
 * Playing and recording go through channel access checks and asynchronous service calls, and every
 * service error goes through handleServiceError. PIN dialog results come back to
 * userEnteredValidPIN, which reads the action from the map built before the check. onResume starts
 * a one-minute refresh scheduler on the guide view and onPause shuts it down, so the two must stay
 * paired.
 */
package at.rallevex.android.multiscreen.tvstarinski.epggrid;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;
import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import app.ui.binding.EpgGuideBinding2;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PinDialogFragment;
import app.home.actions.AccessRules;
import app.player.info.PlayerItemFactory;
import app.epg2.ChannelListAdapter;
import app.epg2.EmissionDetailFragment;

import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.callback.Callback;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import app.core.base.lib.view.guide.listener.OnEmissionClickListener;
import app.core.base.lib.view.guide.listener.OnEmissionFocusListener;
import app.core.base.lib.view.guide.listener.OnEmissionKeyClickListener;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class TvEpgGridActivity extends BaseScreenActivity implements OnEmissionClickListener, OnEmissionFocusListener,
        OnEmissionKeyClickListener, PinDialogFragment.PinListener {

    /**
     * Passed to goToEmissionDetails to identify the screen that opened the details.
     */
    public static final String CLASS_NAME = TvEpgGridActivity.class.getCanonicalName();

    public EpgGuideBinding2 binding;

    /**
     * The emission whose detail fragment was last shown. showEmissionDetails compares against it
     * by reference and skips a new transaction for the same instance.
     */
    public Emission selectedEmission;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.tv_epg_grid_activity);

        ArrayList<Channel> channels = ChannelGuide.getInstance().getActiveChannels();

        // The second argument is the default from an integer resource. For example, with 7 past
        // days at 10:30 today, minDate is 7 days earlier at 00:00:00.000.
        Date minDate = new DateTime().minusDays(OperatorConfig.getIntegerSetting(getResources().getString(R.string.setting_epg_days_available_past), getResources().getInteger(R.integer.loadEpgInPastDays))).withTimeAtStartOfDay().toDate();//set minDate to (load days in past) at 00:00:00
        // Only the hour and minute are replaced, so seconds and milliseconds come from the current
        // time. With 3 future days at 10:30:15, maxDate is 3 days later at 23:59:15.
        Date maxDate = new DateTime().plusDays(OperatorConfig.getIntegerSetting(getResources().getString(R.string.setting_epg_days_available_future), getResources().getInteger(R.integer.loadEpgInFutureDays))).withHourOfDay(23).withMinuteOfHour(59).toDate();//set maxDate to (load days in future) at 23:59

        // Both branches set the same window and adapter. The cloud branch also turns on
        // useCloudService and sets a source URL, which falls back to the literal default when the
        // setting is absent. In both branches the fields are assigned before setAdapter.
        if(OperatorConfig.getBooleanSetting(getString(R.string.setting_epg_file_download_enabled),false)) {
            binding.guideView.minDate = minDate;
            binding.guideView.maxDate = maxDate;
            binding.guideView.useCloudService = true;
            binding.guideView.epgSource = OperatorConfig.getStringSetting(getString(R.string.setting_epg_grid_source_url), "https://epg.example/OTTService.svc");
            binding.guideView.setAdapter(new ChannelListAdapter(channels));
        }
        else {
            binding.guideView.minDate = minDate;
            binding.guideView.maxDate = maxDate;
            binding.guideView.setAdapter(new ChannelListAdapter(channels));
        }
        binding.guideView.setOnEmissionClickListener(this);
        binding.guideView.setOnEmissionFocusListener(this);
        binding.guideView.setOnEmissionKeyClickListener(this);

        // Guards against a null list, an empty list or a null first entry before reading its EPG
        // list.
        if(channels != null && !channels.isEmpty() && channels.get(0) != null) {
            Emission emission = ChannelGuide.getInstance().getCurrentEmission(channels.get(0).getEpgList());

            if(emission != null) {
                // The map carries the emission under "epg" and the origin id under the came_from
                // key. userEnteredValidPIN reads both back. When checkEmissionAccess returns
                // false, no details are shown here; the pinCheckOpenEpgDetails case in
                // userEnteredValidPIN opens goToEmissionDetails instead.
                HashMap<String,Object> paddedObjectMap = new HashMap<>();
                paddedObjectMap.put("epg", emission);
                paddedObjectMap.put(getResources().getString(R.string.came_from), R.id.pinCheckOpenEpgDetails);
                if(AccessRules.checkEmissionAccess(emission, this, null, paddedObjectMap))
                    showEmissionDetails(emission);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The guide key is consumed on key-up, so the base activity never handles it on this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_GUIDE) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        // shutdown stops new NowUpdateTask runs while the screen is paused but does not interrupt
        // a run already in progress. onResume creates a fresh scheduler, because a shut-down
        // executor cannot be reused.
        ScheduledExecutorService scheduler = binding.guideView.scheduler;
        if(scheduler != null) {
            scheduler.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TvEpgGuideView guideView = binding.guideView;
        //align the periodic refresh with the start of each minute
        int seconds = Calendar.getInstance().get(Calendar.SECOND);
        guideView.scheduler = Executors.newScheduledThreadPool(1);
        // The first delay is 60 minus the current second, and later runs come every 60 s. At
        // 10:30:45 the first run is after 15 s, at 10:31:00. At second 0 the delay is a full 60 s.
        guideView.scheduler.scheduleAtFixedRate(guideView.new NowUpdateTask(null), 60 - seconds, 60L, TimeUnit.SECONDS);
        // When skipNextRefresh is set, this resume keeps the old static currentTime and skips
        // refreshContent. The flag is then cleared, so only one resume is skipped.
        if (!guideView.skipNextRefresh) {
            TvEpgGuideView.currentTime = new Date();
            guideView.refreshContent();
        }
        guideView.skipNextRefresh = false;
    }

    /**
     * Returns early when the anonymous-user dialog is shown or the channel is not accessible. An
     * emission on now opens live TV by channel reference id; any other emission fetches details
     * and opens the VOD player.
     */
    public final void playEmission(Emission emission) {
        if(app.ui.helpers.AppUiUtils.showAnonymousDialog(this, true))
            return;
        if(!AccessRules.isChannelAccessible(emission.getChannelReferenceID(), this)) {
            return;
        }

        if (ChannelGuide.getInstance().isOnNow(emission)) {
            Intent i = new Intent(this, TvLiveTVActivity.class);
            i.putExtra("channelReferenceId", emission.getChannelReferenceID());
            startActivity(i);
        } else {
            //VOD Asset info, play asset item
            showProgressDialog(true);
            // The progress dialog opened above is closed on both paths: by onOkResult directly,
            // and by handleServiceError on error.
            service.getEpgDetails(emission.getChannelReferenceID(),
                    emission.getReferenceID())
                    .enqueue(new Callback() {
                        @Override
                        public void onError(CloudServiceException error) {
                            handleServiceError(TvEpgGridActivity.this, error);
                        }

                        @Override
                        public void onOkResult(Object result) {
                            Emission details = (Emission) result;
                            dismissProgressDialog();

                            EmissionPlayerItem item = PlayerItemFactory.createEmissionItem(TvEpgGridActivity.this,
                                    details);

                            // No extras are put on the player intent. The item is left in
                            // application.playerItem, and currentAsset is cleared beside it.
                            application.currentAsset = null;
                            application.playerItem = item;

                            Intent intent = new Intent(TvEpgGridActivity.this, TvVodPlayer.class);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Chooses the action from the NPVR indicator: POSSIBLE and NOT_POSSIBLE both try to add a
     * recording, RECORDED deletes it, and any other value does nothing. Only the add path shows
     * the anonymous-user dialog check.
     */
    public final void recordEmission(Emission emission) {

        int nPvrIndicator = emission.getNPVRIndicator();
        if (nPvrIndicator == Emission.NPVR_POSSIBLE || nPvrIndicator == Emission.NPVR_NOT_POSSIBLE) {
            //Record asset
            if (app.ui.helpers.AppUiUtils.showAnonymousDialog(this, true))
                return;
            if (!AccessRules.isChannelAccessible(emission.getChannelReferenceID(), this)) {
                return;
            }

            //normal record
            showProgressDialog(true);
            service.addNpvrRecording(emission.getReferenceID())
                    .enqueue(new Callback() {
                        @Override
                        public void onError(CloudServiceException error) {
                            handleServiceError(TvEpgGridActivity.this, error);
                        }

                        @Override
                        public void onOkResult(Object result) {
                            // The result is cast to Boolean and unboxed by the if, so a result of
                            // another type or null throws inside the callback.
                            Boolean success = (Boolean) result;
                            dismissProgressDialog();
                            if (success) {
                                updateNpvrState(TvEpgGridActivity.this, emission, true);
                            } else { //no record inserted - give user message
                                // When the service reports no insert, the title and message come
                                // from config properties and the dialog has a single OK button.
                                String errMsg = ConfigProperties.getProperty("epgdetails.error.record.insert.message");
                                String errTitle = ConfigProperties.getProperty("epgdetails.error.record.insert.title");
                                d.a.a.a.DialogHelper.showWithButton("common.button.ok",
                                        new SkinnedAlertBuilder(TvEpgGridActivity.this)
                                                .setMessage(errMsg)
                                                .setTitle(errTitle), null);
                            }
                        }
                    });
        } else if (nPvrIndicator == Emission.NPVR_RECORDED) {
            //Unrecord/Delete asset
            if (!AccessRules.isChannelAccessible(emission.getChannelReferenceID(), this)) {
                return;
            }

            showProgressDialog(true);
            service.deleteNpvrRecording(emission.getReferenceID())
                    .enqueue(new Callback() {
                        @Override
                        public void onError(CloudServiceException error) {
                            handleServiceError(TvEpgGridActivity.this, error);
                        }

                        @Override
                        public void onOkResult(Object result) {
                            Boolean success = (Boolean) result;
                            dismissProgressDialog();
                            // A false result only closes the progress dialog; no message is shown
                            // for a failed delete.
                            if (success) {
                                updateNpvrState(TvEpgGridActivity.this, emission, false);
                            }
                        }
                    });
        }
    }

    /**
     * A cause of UnknownHostException means no network, so the no-internet dialog is shown. Any
     * other error shows a long toast, made by formatting the general message with a fixed "284"
     * argument in place of {0}.
     */
    public static void handleServiceError(TvEpgGridActivity activity, CloudServiceException error) {
        activity.dismissProgressDialog();
        if (error.getCause() instanceof UnknownHostException) {
            activity.showNoInternetDialog();
        } else { //general error
            String errText = ConfigProperties.getProperty("error.general.message");
            Toast.makeText(activity, MessageFormat.format(errText, "284"),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The emission is passed to updateEmission before its indicator changes. The indicator becomes
     * 2 after a successful add and 0 after a successful delete, then the grid is redrawn.
     */
    public static void updateNpvrState(TvEpgGridActivity activity, Emission emission, boolean on) {
        ChannelGuide.getInstance().updateEmission(emission);
        emission.setNPVRIndicator(on ? 2 : 0);
        activity.binding.guideView.refreshContent();
    }

    @Override
    public void userEnteredValidPIN(Map<String,Object> paddedObjectMap) {
        Emission emission = (Emission)paddedObjectMap.get("epg");

        //check who invoked pin check
        switch ((int)paddedObjectMap.get(getResources().getString(R.string.came_from))) {
            case R.id.epgGridPinCheckPlayEmission:
                playEmission(emission);
                break;
            case R.id.epgGridPinCheckRecordEmission:
                recordEmission(emission);
                break;
            case R.id.pinCheckOpenEpgDetails:
                // Opens full details with CLASS_NAME as the caller, rather than the side pane used
                // by showEmissionDetails.
                goToEmissionDetails(emission.getReferenceID(),
                        emission.getChannelReferenceID(), null, null, CLASS_NAME);
                break;
        }

    }

    @Override
    public void userFailedValidPIN(Map<String,Object> paddedObjectMap, int failReason) {
        // The fail reason from the PIN dialog is passed through unchanged to choose the message
        // shown.
        showPinInvalidDialog(failReason);
    }

    public final void showEmissionDetails(Emission emission) {
        // Skipped while the activity is finishing, or when the same emission instance is already
        // shown. A different instance with equal content still triggers a replace.
        if (!isFinishing() && (selectedEmission == null || emission != selectedEmission)) {
            selectedEmission = emission;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in,
                    android.R.animator.fade_out, android.R.animator.fade_in,
                    android.R.animator.fade_out);
            transaction.replace(R.id.epg_grid_details_container,
                EmissionDetailFragment.newInstance(emission));
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved, at the cost of the change being lost if the state is restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
