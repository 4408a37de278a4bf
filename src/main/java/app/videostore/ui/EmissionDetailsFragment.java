package app.videostore.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.XploreTVApplication;

import app.callback.Callback;
import app.cloud.CloudService;
import app.dialog.BaseActivity;
import app.epg3.ChannelGuide;
import app.locale.ConfigProperties;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.a.a.a.DialogHelper;
import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Common abstract EPG details fragment.
 *
 * @param <T> The param associated type.
 */
public abstract class EmissionDetailsFragment<T extends Parcelable> extends Fragment {

    /**
     * The related emission callback.
     */
    public EmissionListener listener;
    /**
     * The related channel reference id.
     */
    public String channelReferenceId;
    /**
     * The related emission reference id.
     */
    public String referenceId;
    /**
     * The related emissions list.
     */
    public ArrayList<T> otherEmissions;
    /**
     * The index of the related emission from the list.
     */
    public int currentIndex;
    /**
     * The title of the other items.
     */
    public String otherItemsTitle;
    /**
     * The caller.
     */
    public String caller;
    /**
     * The flag designating catchup details.
     */
    public boolean isCatchupDetails;
    /**
     * The catchup emission associated.
     */
    public Emission catchupEmission;
    /**
     * The cloud service object.
     */
    public CloudService cloudService;

    /**
     * Returns otherEmissions without the entry for this fragment's emission and records that
     * entry's position in currentIndex. An entry is left out only when StringUtils.equals holds for both its
     * reference id against referenceId and its channel id against channelReferenceId.
     * otherEmissions must be non-null, and currentIndex is unchanged when nothing is left out.
     */
    public ArrayList<T> getOtherItems() {
        ArrayList<T> result = new ArrayList<>();
        for (T emission : otherEmissions) {
            // Items of other types are treated like the current one and left out
            boolean addToList = false;
            if (emission instanceof VideoStoreItem) {
                addToList = !(StringUtils.equals(((VideoStoreItem) emission).getReferenceID(), referenceId)
                        && StringUtils.equals(((VideoStoreItem) emission).getChannelReferenceId(), channelReferenceId));
            } else if (emission instanceof GenericItem) {
                // A GenericItem's channel id is read through its EPG data rather than from the
                // item itself.
                addToList = !(StringUtils.equals(((GenericItem) emission).getReferenceId(), referenceId)
                        && StringUtils.equals(((GenericItem) emission).getEpgData().getChannelReferenceId(), channelReferenceId));
            } else if (emission instanceof Emission) {
                addToList = !(StringUtils.equals(((Emission) emission).getReferenceID(), referenceId)
                        && StringUtils.equals(((Emission) emission).getChannelReferenceID(), channelReferenceId));
            }
            if (addToList) {
                result.add(emission);
            } else {
                // This runs for every left-out entry, including those of other types, so the last
                // one visited sets currentIndex. indexOf gives the first position equal to that
                // entry.
                currentIndex = otherEmissions.indexOf(emission);
            }
        }
        return result;
    }

    @Override
    public void onAttach(Context context) {
        BooleanFlags.logBreadcrumb(DeviceUtils.createAttachBreadcrumb(getClass().getSimpleName()));
        super.onAttach(context);
        Activity activity = getActivity();
        // The activity must be attached and its application must be an XploreTVApplication, or
        // this cast fails.
        cloudService = ((XploreTVApplication) activity.getApplicationContext()).getDataManager();
        try {
            // Attaching fails at once if the activity does not implement EmissionListener, because
            // both record callbacks report through listener.
            listener = (EmissionListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnEpgDetailsChanged interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: null ids and lists, false flags and
        // currentIndex 0.
        if (getArguments() != null) {
            channelReferenceId = getArguments().getString("videostore_channel_reference_id_extra");
            referenceId = getArguments().getString("videostore_reference_id_extra");
            otherEmissions = getArguments().getParcelableArrayList("videostore_other_emissions_extra");
            caller = getArguments().getString("videostore_catchup_caller");
            otherItemsTitle = getArguments().getString("videostore_catchup_other_items_title");
            isCatchupDetails = getArguments().getBoolean("videostore_is_catchup_details_extra");
            catchupEmission = getArguments().getParcelable("videostore_catchup_emission");
            // The catchup emission supplies the ids only when neither id was passed. If just one
            // id is given, the other stays as passed.
            if (catchupEmission != null && (channelReferenceId == null && referenceId == null)) {
                channelReferenceId = catchupEmission.getChannelReferenceID();
                referenceId = catchupEmission.getReferenceID();
            }
        }
    }

    @Override
    public void onDetach() {
        BooleanFlags.logBreadcrumb(DeviceUtils.createDetachBreadcrumb(getClass().getSimpleName()));
        super.onDetach();
    }

    /**
     * Dismiss the loading state once a request has finished.
     */
    public abstract void dismissLoading();

    /**
     * Inform navigation on record done.
     */
    public abstract void onRecordDone();

    /**
     * Provides the created emission based on the current state of its associates.
     */
    public interface EmissionProvider {

        /**
         * Provide a new emission.
         *
         * @param isRecording The recording state associated.
         * @return The newly created emission.
         */
        Emission createEmission(boolean isRecording);
    }

    /**
     * Internal listener implementation for propagating the state of a certain EPG.
     */
    public interface EmissionListener {

        /**
         * Callback interface method invoked once an {@link Channel} and {@link
         * Emission} are ready.
         *
         * @param channel  The channel object to be mapped.
         * @param emission The emission object.
         */
        void onEmissionReady(Channel channel, Emission emission);
    }

    /**
     * Internal emission record callback
     */
    public class RecordCallback implements Callback {

        /**
         * Emission record cloud service callback.
         *
         * @param provider The provider of the emission.
         */
        public RecordCallback(EmissionProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onError(CloudServiceException exception) {
            // Loading is dismissed on every error before any message is shown.
            dismissLoading();

            // A cause of UnknownHostException counts as no connectivity. Any other error shows the
            // general message formatted with "284" in a long toast.
            if (exception.getCause() instanceof UnknownHostException) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showNoInternetDialog();
                }
            } else if (getActivity() != null) {
                final String formattedString = MessageFormat.format(ConfigProperties.getProperty("error.general.message"), "284");
                Toast.makeText(getActivity(), formattedString, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onOkResult(Object result) {
            // The result must be a non-null Boolean, since it is cast and then unboxed in the test
            // below.
            final Boolean status = (Boolean) result;
            dismissLoading();

            if (status) {
                if (provider != null) {
                    // The emission is built in its non-recording state and replaces the guide's
                    // entry. The channel is looked up only after the guide has been updated and
                    // refreshed, and only then are the listener and guide observers told.
                    final Emission emission = provider.createEmission(false);
                    if (emission != null) {
                        ChannelGuide.getInstance().updateEmission(emission);
                        ChannelGuide.getInstance().refresh();
                        final Channel channel = ChannelGuide.getInstance().getChannelById(channelReferenceId);
                        listener.onEmissionReady(channel, emission);
                        ChannelGuide.getInstance().notifyEmissionChanged(emission);
                    }
                }
                // onRecordDone runs on every true result, even when there is no provider or no
                // emission. A false result only dismisses loading.
                onRecordDone();
            }
        }

        /**
         * The provider associated.
         */
        public EmissionProvider provider;
    }

    /**
     * The internal emission record insert callback.
     */
    public class InsertCallback implements Callback {

        /**
         * Emission record insert cloud service callback.
         *
         * @param provider The provider of the emission.
         */
        public InsertCallback(EmissionProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onError(CloudServiceException exception) {
            dismissLoading();

            if (exception.getCause() instanceof UnknownHostException) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showNoInternetDialog();
                }
            } else if (getActivity() != null) {
                final String formattedString = MessageFormat.format(ConfigProperties.getProperty("error.general.message"), "284");
                Toast.makeText(getActivity(), formattedString, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onOkResult(Object result) {
            final Boolean status = (Boolean) result;
            dismissLoading();

            if (status) {
                if (provider != null) {
                    // The emission is built in its recording state and appended to the guide's
                    // recordings list when that list exists. RecordCallback instead updates the
                    // existing guide entry.
                    final Emission emission = provider.createEmission(true);
                    if (emission != null) {
                        final ArrayList<Emission> recordings = ChannelGuide.getInstance().recordings;
                        if (recordings != null) {
                            recordings.add(emission);
                        }
                        ChannelGuide.getInstance().refresh();
                        final Channel channel = ChannelGuide.getInstance().getChannelById(channelReferenceId);
                        listener.onEmissionReady(channel, emission);
                        ChannelGuide.getInstance().notifyEmissionChanged(emission);
                    }
                }
                onRecordDone();
            } else {
                // When the insert reports false, an alert is built only for a SkinnedActivity
                // host; any other host shows nothing.
                if (getActivity() != null) {
                    if (getActivity() instanceof SkinnedActivity) {
                        DialogHelper.showWithButton("common.button.ok", new SkinnedAlertBuilder((SkinnedActivity) getActivity())
                                .setMessage(ConfigProperties.getProperty("epgdetails.error.record.insert.message"))
                                .setTitle(ConfigProperties.getProperty("epgdetails.error.record.insert.title")), null);
                    }
                }
            }
        }

        /**
         * The provider associated.
         */
        public EmissionProvider provider;
    }
}
