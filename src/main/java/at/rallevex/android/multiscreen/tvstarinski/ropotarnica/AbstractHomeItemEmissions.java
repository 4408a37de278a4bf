/*
 * Home tile that shows either shuffled catch-up recommendations or upcoming emissions. refresh
 * chooses between them: for signed-in customers it fetches recommendations when the cache is older
 * than 30 minutes, and otherwise reuses the cache. EmissionsCallback stores the fetch time and the
 * results, then calls one of the two abstract show methods. openEmission sends the list that
 * matches catchupMode to the details screen. The PIN callbacks open the item or show an error.
 */
package at.rallevex.android.multiscreen.tvstarinski.ropotarnica;

import android.content.Context;

import at.rallevex.android.multiscreen.tvstarinski.home.items.TvHomeItemEmissions;

import app.home.actions.PinDialogFragment;

import app.home.actions.AccessRules;

import app.home.actions.BaseScreenActivity;

import app.locale.ConfigProperties;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public abstract class AbstractHomeItemEmissions extends AbstractHomeItem implements PinDialogFragment.PinListener {

    public ArrayList<Emission> nextEmissions = new ArrayList<>();
    public ArrayList<GenericItem> randomEmissions = new ArrayList<>();
    public boolean catchupMode;

    public long lastFetchTime;

    public AbstractHomeItemEmissions(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        // Anonymous customers never request recommendations and always get the emissions view.
        if (!Customer.getInstance().getAnonymous()) {
            // refetch when the cached items are older than 30 minutes
            if (AccessRules.getInstance().getTimeWithOffset().getTime() - lastFetchTime > 30 * 60 * 1000) {
                dataService.getCatchupRecommendations(10).execute(new EmissionsCallback());
            } else if (randomEmissions.size() >= 5) {
                showRandomEmissions();
            } else {
                showEmissions();
            }
        } else {
            showEmissions();
        }
    }

    public class EmissionsCallback implements Callback {

        @Override
        public void onError(CloudServiceException e) {
            // The fetch time is recorded on failure too, so a failed request is not repeated until
            // another 30 minutes have passed.
            lastFetchTime = AccessRules.getInstance().getTimeWithOffset().getTime();
            showEmissions();
        }

        @Override
        public void onOkResult(Object object) {
            ArrayList<GenericItem> items = (ArrayList<GenericItem>) object;
            lastFetchTime = AccessRules.getInstance().getTimeWithOffset().getTime();

            if (!randomEmissions.isEmpty()) {
                randomEmissions.clear();
            }

            // The new results replace the old cache completely.
            randomEmissions.addAll(items);
            // With fewer than 5 results, for example 3, the items stay cached unshuffled and the
            // emissions view is shown until the next refetch.
            if (randomEmissions.size() >= 5) {
                Collections.shuffle(randomEmissions);
                showRandomEmissions();
            } else {
                showEmissions();
            }
        }
    }

    public void openEmission(GenericItem item) {
        // The cast through ArrayList<?> lets the same nextEmissions list be passed as GenericItem
        // items; no copy is made.
        ArrayList<GenericItem> items = catchupMode ? randomEmissions : (ArrayList<GenericItem>) (ArrayList<?>) nextEmissions;
        // If the host is any other activity, nothing happens.
        if (activity instanceof BaseScreenActivity) {
            ((BaseScreenActivity) activity).goToEmissionDetails(item.getReferenceId(),
                    item.getEpgData().getChannelReferenceId(), items, ConfigProperties.getProperty(catchupMode ? "home.main.catchup_tips" : "home.main.next_epg"), TvHomeItemEmissions.TAG);
        }
    }

    public abstract void showEmissions();
    public abstract void showRandomEmissions();

    @Override
    public void userEnteredValidPIN(Map<String, Object> itemParams) {
        // The item is read back from the "generic_item" entry of the params that reach the PIN
        // dialog callback.
        GenericItem item = (GenericItem) itemParams.get("generic_item");
        openEmission(item);
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> itemParams, int errorCode) {
        // The invalid-PIN dialog is shown only while the host activity is still alive.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof BaseScreenActivity) {
                ((BaseScreenActivity) activity).showPinInvalidDialog(errorCode);
            }
        }
    }

}
