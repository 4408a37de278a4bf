package at.rallevex.android.multiscreen.ui.player;

public interface VodPlayerClickListener extends PlayerClickListener{
    /**
     * The on-demand activity shows the episode list as a playlist dialog.
     */
    void onOpenEpisodeList();
}
