/*
 * Drives the favourite channel lists screen against a local backend: the test user signs in, a
 * list is named in a dialog, filled in the editor and saved, and then changed through the row's
 * action sheet. After each change the screen is finished and opened again from the sign-in
 * activity, so the assertions read the lists as reloaded rather than the objects just edited. The
 * helpers open an activity, find a dialog's text field, find a list's row by name and tap an entry
 * in its sheet. The two tests share only the backend.
 */
package at.rallevex.android.multiscreen.ui.favorites;

import android.app.Activity;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.Start;
import at.rallevex.android.multiscreen.ui.settings.SettingsTest;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteChannelsActivityTest {
    static BackendServer backend;

    @BeforeClass
    public static void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Points the app's service URL at this class's backend, whose URL is known only once it
        // has started.
        System.setProperty("service.url", backend.serviceUrl());
    }

    @AfterClass
    public static void tearDown() {
        backend.stop();
    }

    /**
     * Starts the activity from the given one and returns whatever Start.settle returns; callers
     * cast it to the type they started.
     */
    static Activity open(Activity from, Class<?> type) throws Exception {
        from.startActivity(new android.content.Intent(from, type));
        return Start.settle(from);
    }

    /**
     * Depth-first search for the first EditText in a view tree: the view itself if it is one,
     * otherwise each child of a ViewGroup in order. A leaf that is not an EditText ends the loop
     * at once and gives null.
     */
    public static android.widget.EditText editText(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** A new favourite list gets a channel in the editor, is saved and activated; the backend keeps it. */
    @Test
    public void favouriteListIsCreatedAndActivated() throws Exception {
        Activity a = SettingsTest.signIn();
        FavoriteChannelsActivity favs = (FavoriteChannelsActivity) open(a, FavoriteChannelsActivity.class);
        // Opens the naming dialog directly, with an empty name, instead of going through a menu.
        favs.showListNameDialog("", true);
        Start.settle(favs);
        // The latest dialog is the naming dialog just shown.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("Sport");
        // Confirming the name starts the channel editor, which the next settle returns.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FavoriteChannelEditActivity edit = (FavoriteChannelEditActivity) Start.settle(favs);
        // Keeps the first channel's id so the saved list can be compared with it.
        String channel = edit.prunedChannels.get(0).getReferenceID();
        // Taps row 0 by calling the recycler's click listener directly, with no clicked view.
        app.epg3.ItemClickHelper.from(edit.binding.recyclerView).itemClickListener.onItemClick(edit.binding.recyclerView, 0, null);
        // A menu item built with the save id drives the editor's save path without a real menu.
        edit.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_save));
        Start.settle(edit);
        // The editor finishes only once it has saved.
        org.junit.Assert.assertTrue(edit.isFinishing());

        Start.settle(favs);
        int index = -1;
        // Finds the index of the list named Sport; if no list has that name, the index stays -1
        // and the get below throws.
        for (int i = 0; i < favs.lists.size(); i++) if ("Sport".equals(favs.lists.get(i).getName())) index = i;
        // The saved list holds exactly the one channel that was tapped.
        org.junit.Assert.assertEquals(java.util.Arrays.asList(channel), favs.lists.get(index).getChannelReferenceID());
        sheet(favs, "Sport", "common.activate");
        Start.settle(favs);
        favs.finish();
        // Reopening forces the lists to be read again, so the check below sees what was stored,
        // not the edited objects.
        favs = (FavoriteChannelsActivity) open(Start.settle(a), FavoriteChannelsActivity.class);
        // Every list is active exactly when it is named Sport, so only the new list is active;
        // each failure message names the list.
        for (hr.cs.aviion.core.model.ChannelFavouriteList l : favs.lists) org.junit.Assert.assertEquals(l.getName(), "Sport".equals(l.getName()), l.getActive());
    }

    /**
     * Returns the index of the first list with that name, or -1.
     */
    static int indexOf(FavoriteChannelsActivity favs, String name) {
        for (int i = 0; i < favs.lists.size(); i++) if (name.equals(favs.lists.get(i).getName())) return i;
        return -1;
    }

    /** Taps the list's row, which opens its sheet, and taps the sheet's entry that reads the label. */
    static void sheet(FavoriteChannelsActivity favs, String name, String label) throws Exception {
        app.epg3.ItemClickHelper.from(favs.binding.recyclerView).itemClickListener.onItemClick(favs.binding.recyclerView, indexOf(favs, name), null);
        Start.settle(favs);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The label is a config key, resolved through ConfigProperties to the text the sheet
        // shows.
        Start.find(sheet.getWindow().getDecorView(), app.locale.ConfigProperties.getProperty(label)).performClick();
    }

    /** A list's channel is removed in the editor, the list is renamed and then deleted; the backend keeps each change. */
    @Test
    public void favouriteListIsEditedRenamedAndDeleted() throws Exception {
        Activity a = SettingsTest.signIn();
        FavoriteChannelsActivity favs = (FavoriteChannelsActivity) open(a, FavoriteChannelsActivity.class);
        favs.showListNameDialog("", true);
        Start.settle(favs);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("News");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FavoriteChannelEditActivity edit = (FavoriteChannelEditActivity) Start.settle(favs);
        // Puts the first channel into the new list and saves it, as in the first test.
        app.epg3.ItemClickHelper.from(edit.binding.recyclerView).itemClickListener.onItemClick(edit.binding.recyclerView, 0, null);
        edit.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_save));
        Start.settle(edit);

        sheet(favs, "News", "common.edit");
        edit = (FavoriteChannelEditActivity) Start.settle(favs);
        // In the second tab, tapping row 0 removes the list's only channel; the empty channel list
        // checked after the reload shows this.
        edit.binding.tabLayout.getTabAt(1).select();
        app.epg3.ItemClickHelper.from(edit.binding.recyclerView).itemClickListener.onItemClick(edit.binding.recyclerView, 0, null);
        edit.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_save));
        Start.settle(edit);

        sheet(favs, "News", "common.rename");
        // Renaming opens a fresh name dialog, which is now the latest one.
        dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("Evening news");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle(favs);
        favs.finish();
        favs = (FavoriteChannelsActivity) open(Start.settle(a), FavoriteChannelsActivity.class);
        // After the reload, no list has the old name and the renamed list has no channels.
        org.junit.Assert.assertEquals(-1, indexOf(favs, "News"));
        org.junit.Assert.assertTrue(favs.lists.get(indexOf(favs, "Evening news")).getChannelReferenceID().isEmpty());

        sheet(favs, "Evening news", "common.delete");
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle(favs);
        favs.finish();
        favs = (FavoriteChannelsActivity) open(Start.settle(a), FavoriteChannelsActivity.class);
        // The deleted list is gone once the screen reloads.
        org.junit.Assert.assertEquals(-1, indexOf(favs, "Evening news"));
    }
}
