/*
 * Receives the skin loaded for a ConfigLoadTask. A non-null skin is stored in OperatorConfig and
 * success is reported to the task's activity; otherwise a failure message is reported.
 */
package app.login2;

import app.epg.task.SkinImageLoader.SkinLoadListener;
import app.locale.OperatorConfig;

import hr.cs.aviion.core.model.Skin;

/**
 * Skin loader
 */
public class SkinLoadCallback implements SkinLoadListener {

    public final ConfigLoadTask view;

    public SkinLoadCallback(ConfigLoadTask task) {
        this.view = task;
    }

    @Override
    public void onSkinLoaded(Skin skin) {
        if (skin != null) {
            OperatorConfig.skin = skin;
            view.activityRef.get().onResult(true, "OK");
        } else {
            view.activityRef.get().onResult(false, "Failed to fetch Skin");
        }
    }
}
