/*
 * Turns scrolling of the time ruler into a time. On every scroll it reads the ruler cell under the
 * header text's centre, adds a minute offset and shows the result via updateNowText. When
 * scrolling stops on the ruler the user last touched, it posts that time to setSelectedDate. It
 * always restarts the overlay fade-in when idle and fades the overlay out while dragging.
 */
package app.epg.guide;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.ui.guide.EpgGuideActivity;
import at.rallevex.android.multiscreen.ui.guide.TimeRecyclerView;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 *  Scroll listener of the time ruler
 */
public class TimeScrollListener extends RecyclerView.OnScrollListener
{
    public final TimeRecyclerView timeView;
    /**
     * Last time computed by onScrolled, later read by the idle handler to set the selected date.
     */
    public DateTime lastTime;

    public TimeScrollListener(TimeRecyclerView recyclerView)
    {
        super();
        timeView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int stateApp)
    {
        switch (stateApp)
        {
            case RecyclerView.SCROLL_STATE_IDLE:
            {
                if (recyclerView == EpgGuideActivity.lastScrolledRecycler)
                {
                    recyclerView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            timeView.activity.setSelectedDate(lastTime.toDate());
                        }
                    });
                }
                timeView.activity.startFadeInAnimation();
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING:
            {
                // fade the overlay out while the ruler is dragged, unless it is already fading
                EpgGuideActivity activity = timeView.activity;
                if (activity.binding.divider.getAlpha() > 0.0F)
                {
                    // Keeping the started animation in the activity's currentAnimator lets later
                    // drag events see it running and not start a second fade.
                    YoYo.YoYoString overlayAnimation = activity.currentAnimator;
                    if (overlayAnimation == null || !overlayAnimation.isRunning())
                    {
                        activity.currentAnimator = YoYo.with(Techniques.FadeOut).duration(200).playOn(activity.binding.divider);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy)
    {
        // posX is the horizontal centre of headerText. The ruler is probed at that x and y = 0.
        int posX = (int) (timeView.activity.binding.headerText.getX() + timeView.activity.binding.headerText.getWidth()/2);
        View child = timeView.findChildViewUnder(posX, 0);
        // When no cell lies under that point the scroll is ignored and lastTime keeps its previous
        // value.
        if (child == null)
        {
            return;
        }
        TimeAdapter.TimeViewHolder holder = (TimeAdapter.TimeViewHolder)recyclerView.getChildViewHolder(child);
        TimeAdapter adapter = (TimeAdapter) recyclerView.getAdapter();
        DateTime time = adapter.times.get(holder.getAdapterPosition());
        // 10 px of the ruler per minute
        int minutes = (int) ((posX - child.getX())/10);

        // E.g. a cell at x = 420 with posX = 540 is 120 px in, giving 12 minutes after the cell's
        // time.
        lastTime = time.plusMinutes(minutes);
        timeView.activity.updateNowText(lastTime.getMillis());
    }
}
