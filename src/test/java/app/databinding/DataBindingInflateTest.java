package app.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.ChannelListBinding;

import at.rallevex.android.multiscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflating through DataBindingUtil goes through the mapper: the root tag of the layout picks the
 * concrete binding. The phone's channel list in landscape, which no screen test shows, has its own.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingInflateTest {

    @Test
    @Config(qualifiers = "land")
    public void landscapeVariantGivesItsOwnBinding() {
        assertTrue(DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.fragment_channels, null, false)
                instanceof ChannelListBinding);
    }
}
