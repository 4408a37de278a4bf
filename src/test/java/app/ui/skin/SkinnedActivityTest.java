/*
 * Checks how views created through a SkinnedActivity's inflater factory are tinted.
 * PaletteActivity, which other tests also use as a host screen, maps each SkinColors getter to an
 * AppUiUtils.getColor key and returns no cloud service. One test loads skin colours from a local
 * BackendServer into a Skin that is set as OperatorConfig.skin with one key removed, then checks a
 * radio button and an edit text. The other two inflate a TextInputLayout and a Toolbar and compare
 * their colours with the activity's skinColors. tearDown stops the backend if one was started and
 * clears OperatorConfig.skin.
 */
package app.ui.skin;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;

import app.cloud.CloudService;
import app.cloud.RestApi;
import app.cloud.ServiceFactory;
import app.locale.OperatorConfig;
import app.ui.helpers.AppUiUtils;

import backend.BackendServer;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hr.cs.aviion.core.model.Skin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinnedActivityTest {

    /** A screen whose palette reads the skin keys, as the phone screens' base does. */
    public static class PaletteActivity extends SkinnedActivity {
        @Override
        public CloudService getCloudService() {
            return null;
        }

        @Override
        public SkinColors initSkinColors() {
            // The text colour and primary text colour read the same key, and so do the shape and
            // highlight colours.
            return new SkinColors() {
                public int getBackgroundColor() { return AppUiUtils.getColor("background_primary"); }
                public int getBackgroundSecondaryColor() { return AppUiUtils.getColor("background_secondary"); }
                public int getShapeColor() { return AppUiUtils.getColor("highlight_primary"); }
                public int getTextColor() { return AppUiUtils.getColor("text_primary"); }
                public int getTextPrimaryColor() { return AppUiUtils.getColor("text_primary"); }
                public int getTextSecondaryColor() { return AppUiUtils.getColor("text_secondary"); }
                public int getHighlightColor() { return AppUiUtils.getColor("highlight_primary"); }
            };
        }
    }

    /**
     * Stays null in tests that start no backend, which is why tearDown checks it before stopping.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
        // Cleared so a skin set in one test does not colour views in later tests.
        OperatorConfig.skin = null;
    }

    @Test
    public void widgetsTakeTheLoadedSkinAndFallBackToTheDefaults() throws Exception {
        backend = BackendServer.start(0);
        // a login or home screen of an earlier test took the EditText factory out of the shared inflater
        skin.inflate.SkinViewInflater.instance = new skin.inflate.SkinViewInflater();
        OperatorConfig.defaultName = backend.serviceUrl();
        OperatorConfig.operatorReferenceId = "OPR-NORTH";
        CloudService cloudService = new CloudService(ServiceFactory.createFresh(RestApi.class));
        // Both operator fields are set before the CloudService is created. The getSkin result is
        // cast to a JsonObject whose Colors array holds entries with a Key and a colour string
        // Value.
        JsonObject skinJson = (JsonObject) cloudService.getSkin().getResult();

        PaletteActivity activity = Robolectric.buildActivity(PaletteActivity.class).setup().get();
        Skin skin = new Skin(activity);
        for (JsonElement color : skinJson.getAsJsonArray("Colors")) {
            JsonObject entry = color.getAsJsonObject();
            // Each Value is parsed with Color.parseColor and put under its Key in the skin's
            // colour map, so a repeated Key keeps its last value.
            skin.getColors().put(entry.get("Key").getAsString(), Color.parseColor(entry.get("Value").getAsString()));
        }
        // the skin lacks this key, so default_text_secondary applies
        skin.getColors().remove("text_secondary");
        OperatorConfig.skin = skin;

        // Calls the inflater's Factory2 directly with an empty attribute set, so any tint comes
        // from the skin handling rather than from layout attributes.
        View radio = activity.getLayoutInflater().getFactory2().onCreateView(null, "RadioButton", activity,
                Robolectric.buildAttributeSet().build());
        View edit = activity.getLayoutInflater().getFactory2().onCreateView(null, "EditText", activity,
                Robolectric.buildAttributeSet().build());

        // Only the default colour of each tint list is compared: the radio tint against one fixed
        // colour, the edit text tint against another.
        assertEquals(Color.parseColor("#E2007A"), ((AppCompatRadioButton) radio).getSupportButtonTintList().getDefaultColor());
        assertEquals(Color.parseColor("#BDBDBD"), ((AppCompatEditText) edit).getSupportBackgroundTintList().getDefaultColor());
    }

    @Test
    public void textInputLayoutTakesTheSkinsHintColours() {
        PaletteActivity activity = Robolectric.buildActivity(PaletteActivity.class).setup().get();
        TextInputLayout layout = (TextInputLayout) activity.getLayoutInflater().getFactory2().onCreateView(null,
                "com.google.android.material.textfield.TextInputLayout", activity, Robolectric.buildAttributeSet().build());

        // Both the default hint colour and the focused hint colour must equal
        // skinColors.secondaryColor().
        assertEquals(activity.skinColors.secondaryColor(), layout.getDefaultHintTextColor().getDefaultColor());
        assertEquals(activity.skinColors.secondaryColor(), layout.getHintTextColor().getDefaultColor());
    }

    /** A navigation icon from the attributes, which the base Toolbar adds as it is built, is tinted as the other buttons are. */
    @Test
    public void toolbarWithANavigationIconTintsIt() {
        PaletteActivity activity = Robolectric.buildActivity(PaletteActivity.class).setup().get();
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) activity.getLayoutInflater().getFactory2().onCreateView(null,
                "androidx.appcompat.widget.Toolbar", activity, Robolectric.buildAttributeSet()
                        .addAttribute(at.rallevex.android.multiscreen.R.attr.navigationIcon, "@drawable/ic_backward").build());

        // The navigation button is expected as child 0 of the Toolbar.
        android.widget.ImageButton navigation = (android.widget.ImageButton) toolbar.getChildAt(0);
        // PorterDuffColorFilter compares by colour and mode, so the check passes when the icon's
        // filter uses SRC_ATOP with the skin's text colour.
        assertEquals(new android.graphics.PorterDuffColorFilter(activity.skinColors.textColor(), android.graphics.PorterDuff.Mode.SRC_ATOP), navigation.getColorFilter());
    }
}
