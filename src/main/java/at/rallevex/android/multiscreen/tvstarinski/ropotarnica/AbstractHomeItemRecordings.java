/*
 * Home tile listing network recordings. When replay is allowed, refresh requests them;
 * RecordingsCallback stores the list in the ChannelGuide singleton, sorts it by date, keeps it in
 * recordingsList and calls showRecordings. When replay is not allowed, an empty list is shown
 * instead.
 */
package at.rallevex.android.multiscreen.tvstarinski.ropotarnica;

import android.content.Context;

import app.home.actions.AccessRules;

import app.home.actions.EmissionDateComparator;

import app.epg3.ChannelGuide;

import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Collections;

public abstract class AbstractHomeItemRecordings extends AbstractHomeItem {

    /**
     * Stays null until the first refresh gives it a list.
     */
    public ArrayList<Emission> recordingsList;

    public AbstractHomeItemRecordings(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        if (AccessRules.isReplayAllowed()) {
            dataService.getNpvrRecordings().execute(new RecordingsCallback());
        } else {
            // An empty list rather than null lets subclasses and getRecordingsList callers iterate
            // it without a null check.
            recordingsList = new ArrayList<>();
            showRecordings();
        }
    }

    public class RecordingsCallback implements Callback {

        @Override
        public void onError(CloudServiceException e) {
            // On failure an empty list is installed only if the guide has no recordings yet;
            // otherwise recordingsList is left unchanged and showRecordings is not called.
            if (ChannelGuide.getInstance().getRecordings() == null) {
                ArrayList<Emission> recordings = new ArrayList<Emission>();
                ChannelGuide.getInstance().setRecordings(recordings);
                Collections.sort(recordings, new EmissionDateComparator(this));
                recordingsList = recordings;
                showRecordings();
            }
        }

        @Override
        public void onOkResult(Object object) {
            ArrayList<Emission> recordings = (ArrayList<Emission>) object;
            ChannelGuide.getInstance().setRecordings(recordings);
            // The received list is sorted in place by EmissionDateComparator before it is shown.
            Collections.sort(recordings, new EmissionDateComparator(this));
            recordingsList = recordings;
            showRecordings();
        }

    }

    public ArrayList<Emission> getRecordingsList() {
        return recordingsList;
    }

    public abstract void showRecordings();

}
