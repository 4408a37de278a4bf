package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ChannelListBinding;
import app.ui.binding.LogoToolbarBinding;
import app.ui.binding.MenuItemBinding;
import app.ui.binding.PpvCatalogBinding;
import app.ui.binding.RecyclerItemBinding;

import at.rallevex.android.multiscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflating through DataBindingUtil goes through the mapper: the root tag of the layout picks the
 * concrete binding, which maps its views and registers itself on the root.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingInflateTest {

    private static <T extends ViewDataBinding> T inflate(int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layoutId, null, false);
    }

    @Test
    public void plainLayoutGivesItsBindingWithItsViews() {
        ViewDataBinding binding = inflate(R.layout.tv_settings_menu_item);

        assertTrue(binding instanceof MenuItemBinding);
        assertNotNull(((MenuItemBinding) binding).titleView);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void includedLayoutIsBoundThroughTheMapperToo() {
        ViewDataBinding binding = inflate(R.layout.activity_ppv);

        assertTrue(binding instanceof PpvCatalogBinding);
        PpvCatalogBinding ppv = (PpvCatalogBinding) binding;
        assertNotNull(ppv.list);
        assertTrue(ppv.toolbarHeader instanceof LogoToolbarBinding);
    }

    @Test
    public void portraitLayoutGivesThePortraitBinding() {
        assertTrue(inflate(R.layout.fragment_channels) instanceof RecyclerItemBinding);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeVariantGivesItsOwnBinding() {
        assertTrue(inflate(R.layout.fragment_channels) instanceof ChannelListBinding);
    }
}
