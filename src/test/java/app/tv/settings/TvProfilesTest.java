package app.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.epg3.ItemClickHelper;

import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import backend.BackendServer;

import hr.cs.aviion.core.model.Profile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Profiles edited behind the PIN in the TV settings are stored by the backend and listed again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvProfilesTest {
    static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("service.url", backend.serviceUrl());
        app.cloud.ServiceFactory.retrofit = null;
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    static Profile open(TvSettingsActivity tv, ProfileListFragment list, int position) throws Exception {
        ItemClickHelper.from(list.binding.profileList).itemClickListener.onItemClick(list.binding.profileList, position, null);
        Start.settle(tv);
        return list.profiles.get(position);
    }

    /** Types the text into every field under the view (the PIN and its confirmation). */
    static void typeInAll(android.view.View view, String text) {
        if (view instanceof android.widget.EditText) ((android.widget.EditText) view).setText(text);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) typeInAll(((android.view.ViewGroup) view).getChildAt(i), text);
    }

    /** A sub-profile gets a new name, PIN and flag, the master profile a rating level; after saving, the list loaded from the backend holds them. */
    @Test
    public void subProfileIsEdited() throws Exception {
        TvSettingsActivity tv = TvSettingsAccessTest.settings();
        TvSettingsTest.choose(tv, 3);
        TvSettingsAccessTest.press(tv, "1234", "Next");
        ProfileListFragment list = TvSettingsAccessTest.shown(tv, ProfileListFragment.class);
        assertTrue(open(tv, list, 1).getName().equals("Kids"));
        ProfileEditFragment editor = TvSettingsAccessTest.shown(tv, ProfileEditFragment.class);
        editor.onResetPinClickListener.onClick(null);
        typeInAll(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5678");
        TvSettingsAccessTest.press(tv, null, "Next");
        editor.binding.nameInput.setText("Kidz");
        editor.binding.lockCheckBox.setChecked(true);
        editor.onSaveClickListener.onClick(null);
        Start.settle(tv);

        list = TvSettingsAccessTest.shown(tv, ProfileListFragment.class);
        Profile kids = list.profiles.get(1);
        assertEquals("Kidz", kids.getName());
        assertEquals("5678", kids.getPIN());
        assertTrue(kids.getViewPinContent());

        // the master profile gets another rating level
        assertTrue(open(tv, list, 0).getMasterProfile());
        hr.cs.aviion.core.model.ContentRating rating = app.home.actions.SessionData.instance.contentRatings.get(1);
        ProfileEditFragment2 master = TvSettingsAccessTest.shown(tv, ProfileEditFragment2.class);
        master.onResume(); // resumed again, as back from the home screen: one button a rating, the stored one checked
        assertEquals(app.home.actions.SessionData.instance.contentRatings.size(), master.binding.optionGroup.getChildCount());
        assertTrue(((android.widget.RadioButton) master.binding.optionGroup.findViewById(master.profile.getContentRatingRaw().getValue())).isChecked());
        master.binding.optionGroup.check(rating.getValue());
        master.saveListener.onClick(null);
        Start.settle(tv);
        assertEquals(rating.getReferenceID(), TvSettingsAccessTest.shown(tv, ProfileListFragment.class).profiles.get(0).getContentRatingReferenceID());
    }
}
