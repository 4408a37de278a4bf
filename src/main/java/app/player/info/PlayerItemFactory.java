/*
 * Turns channels, EPG emissions and catalogue assets into the player item types that the players
 * and Cast read. Each builder copies display fields, then puts a mode keyword into streamUrl and a
 * reporting type into drmLicenseUrl, choosing it by checking conditions in a fixed order. It then
 * creates a fresh PlayerInfo, adds content keys and an assetName to its custom map, and attaches
 * it as convivaTracker. The Cast and playback variants first call the plain builders and only
 * overwrite selected fields afterwards.
 */
package app.player.info;

import android.content.Context;

import at.rallevex.android.multiscreen.player.item.AssetPlayerItem;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;

import app.pin.AccessControl;
import app.ui.helpers.AppUiUtils;
import app.epg3.ChannelGuide;

import com.conviva.api.ContentMetadata;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class used for creating extended PlayerItem classes needed by player for video playback.
 */
public class PlayerItemFactory {

    /**
     * Creates PlayerItem for playback on Google Cast device and includes all necessary information
     * about {@link Channel}.
     *
     * @param c       Context
     * @param channel Channel object
     * @return PlayerItem
     */
    public static ChannelPlayerItem createChromecastChannelItem(Context c, Channel channel) {
        // Mode, reporting type and tracker metadata all come from createChannelItem; only the URL
        // and artwork are swapped for the Cast versions.
        ChannelPlayerItem result = createChannelItem(c, channel);
        result.thumbnailUrl = channel.getStreamingUrlChromecast();
        result.imageUrl = channel.getIcon();
        result.backgroundImageUrl = channel.getBackgroundImage();
        return result;
    }

    /**
     * Start-over uses the start-over stream and a "Channel / Title" title. the mode is only
     * replaced while the emission is on now; otherwise the value from createEmissionItem stays.
     */
    public static EmissionPlayerItem createEmissionItemForPlayback(Context c, Emission emission, boolean startOver) {
        // Both branches replace the title that createEmissionItem built, so the season/episode
        // form never reaches this item, while imageUrl is replaced only for start-over.
        EmissionPlayerItem result = createEmissionItem(c, emission);
        if (startOver) {
            result.thumbnailUrl = emission.getFilenameStartOverChromecast();
            result.title = String.format(Locale.getDefault(), "%s / %s", emission.getChannelName(), emission.getTitle());
            result.imageUrl = emission.getChannelIcon();
        } else {
            result.thumbnailUrl = emission.getFilenameChromecast();
            result.title = emission.getTitle();
        }
        // For an on-now PPV emission this replaces the "historicEPG" mode, but drmLicenseUrl stays
        // "PPV". An on-now emission requested without start-over becomes "live", even though its
        // thumbnailUrl is the regular stream file.
        if (ChannelGuide.getInstance().isOnNow(emission)) {
            if (startOver)
                result.streamUrl = "startOver";
            else
                result.streamUrl = "live";
        }
        return result;
    }

    /**
     * Builds a VOD item whose title, mode and tracker metadata depend on the series, SVOD and
     * trailer fields.
     */
    public static AssetPlayerItem createAssetItem(Context c, Asset a) {
        AssetPlayerItem result = new AssetPlayerItem();
        result.asset = a;
        result.thumbnailUrl = a.getFileName();

        // A standalone title with no series name is used as is. Otherwise series "Show", season 1,
        // episode 2 and title "Pilot" give the title "Show - " plus formatSeasonEpisode(1, 2) and
        // the subtitle "PILOT".
        if (StringUtils.isNotEmpty(a.getTitle()) && StringUtils.isEmpty(a.getSeriesName())) {
            result.title = a.getTitle();
            result.subtitle = null;
        } else {
            // series name becomes the title, the asset title the subtitle
            if (a.getSeasonNr() > 0 && a.getEpisodeNr() > 0) {
                result.title = String.format(Locale.getDefault(), "%s - %s", a.getSeriesName(), AppUiUtils.formatSeasonEpisode(a.getSeasonNr(), a.getEpisodeNr()));
            } else {
                result.title = a.getSeriesName();
            }
            // Upper-casing uses the default locale, because toUpperCase is called without one.
            result.subtitle = a.getTitle() == null ? null : String.format("%s", a.getTitle().toUpperCase());
        }
        result.imageUrl = a.getPosterPortrait();
        result.backgroundImageUrl = a.getPosterLandscape();
        result.description = a.getDescription();
        result.duration = a.getBookmark(); // the start position, which the players and Cast read as duration
        result.assetId = a.getReferenceID(); // the asset hit's id (VodPlayerActivity.hitAsset)

        // SVOD is checked before the trailer flag, so an SVOD trailer keeps the main file name and
        // reference ID. The reporting type (drmLicenseUrl) knows only SVOD and TVOD, so trailers report as TVOD.
        boolean isSvod = (a.getIsSVOD() != null && a.getIsSVOD()) || a.getSVODVideostores() != null && !a.getSVODVideostores().isEmpty();
        if (isSvod) {
            result.streamUrl = "SVOD";
            result.contentCode = a.getReferenceID();
        } else if (Boolean.TRUE.equals(a.getTrailer())) {
            result.thumbnailUrl = a.getTrailerUrl();
            result.streamUrl = "vodTrailer";
            result.contentCode = a.getTrailerReferenceID();
        } else {
            result.streamUrl = "TVOD";
            result.contentCode = a.getReferenceID();
        }

        result.drmLicenseUrl = isSvod ? "SVOD" : "TVOD";
        result.nextEpisodeReferenceId = a.getNextEpisodeReferenceID();
        result.live = a.getWatchLater(); // the wishlist flag that the players and Cast read

        // Each item gets its own PlayerInfo, so device readings reflect the moment the item is
        // built.
        ContentMetadata metadata = new PlayerInfo(c);

        // Reference "A1", series "Show", S1 E2 and title "Pilot" give "[A1] Show - S1, E2 -
        // Pilot"; without a series name it is "[A1] Pilot" and no series keys are added.
        String assetTitle = String.format(Locale.getDefault(), "[%s] ", orNotAvailable(a.getReferenceID()));
        if (StringUtils.isNotEmpty(a.getSeriesName())) {
            assetTitle = new StringBuilder(assetTitle).append(String.format(Locale.getDefault(), "%s - S%d, E%d - ", orNotAvailable(a.getSeriesName()), a.getSeasonNr(), a.getEpisodeNr())).toString();
            metadata.custom.put("season", String.valueOf(a.getSeasonNr()));
            metadata.custom.put("episodeNumber", String.valueOf(a.getEpisodeNr()));
            metadata.custom.put("show", orNotAvailable(a.getSeriesName()));
            metadata.custom.put("episodeName", orNotAvailable(a.getTitle()));
            metadata.custom.put("seriesID", orNotAvailable(a.getSeriesReferenceId()));
        }
        assetTitle = new StringBuilder(assetTitle).append(String.format(Locale.getDefault(), "%s", orNotAvailable(a.getTitle()))).toString();

        metadata.assetName = assetTitle;

        metadata.custom.put("genre", orNotAvailable(a.getAssetGenre()));
        metadata.custom.put("contentID", orNotAvailable(a.getReferenceID()));
        metadata.custom.put("category", orNotAvailable(a.getAssetCategory()));
        metadata.custom.put("pubDate", orNotAvailable(a.getProductionYear()));

        // The trailer flag wins over the type; types other than episode or vod leave contentType
        // unset.
        if (a.getTrailer()) {
            metadata.custom.put("contentType", "Trailer");
        } else if (StringUtils.equalsIgnoreCase(a.getType(), "episode")) {
            metadata.custom.put("contentType", "Episode");
        } else if (StringUtils.equalsIgnoreCase(a.getType(), "vod")) {
            metadata.custom.put("contentType", "Movie");
        }

        metadata.streamType = ContentMetadata.StreamType.VOD;
        // For example, 90000 frames give 3600 seconds.
        metadata.duration = Math.round(a.getDurationInFrames() / 25); //25 frames per second
        result.convivaTracker = metadata;

        return result;
    }

    /**
     * Builds a live channel item; its tracker gets LIVE stream type and no duration.
     */
    public static ChannelPlayerItem createChannelItem(Context c, Channel channel) {
        ChannelPlayerItem result = new ChannelPlayerItem();
        result.channel = channel;
        result.thumbnailUrl = channel.getStreamingURL();
        result.title = channel.getName();
        result.contentCode = channel.getReferenceID();

        // PPV is checked before radio, so a PPV radio channel reports as "ppv"/"PPV"; the radio
        // flag is still recorded in isRadio.
        if (channel.getIsPPVChannel()) {
            result.streamUrl = "ppv";
            result.drmLicenseUrl = "PPV";
        } else if (Boolean.TRUE.equals(channel.getRadio())) {
            result.streamUrl = "radio";
            result.drmLicenseUrl = "radio";
        } else {
            result.streamUrl = "live";
            result.drmLicenseUrl = "live";
        }

        ContentMetadata metadata = new PlayerInfo(c);
        metadata.assetName = String.format(Locale.getDefault(), "[%s] %s", channel.getReferenceID(), channel.getName());

        metadata.custom.put("channel", orNotAvailable(channel.getName()));
        metadata.custom.put("contentID", orNotAvailable(channel.getReferenceID()));
        metadata.custom.put("category", orNotAvailable(channel.getCategoryReferenceID()));
        metadata.custom.put("contentType", "Channel");
        metadata.custom.put("isRadio", Boolean.TRUE.equals(channel.getRadio()) ? "True" : "False");

        metadata.streamType = ContentMetadata.StreamType.LIVE;
        result.convivaTracker = metadata;

        return result;
    }

    /**
     * Builds an EPG emission item; its playback mode depends on PPV, airing time, nPVR state and
     * historic availability.
     */
    public static EmissionPlayerItem createEmissionItem(Context c, Emission e) {
        EmissionPlayerItem result = new EmissionPlayerItem();
        result.emission = e;
        result.thumbnailUrl = e.getFileName();

        // Season 3, episode 0 skips this branch, so the title falls back to the channel form, yet
        // the tracker below still adds season keys because it checks only the season.
        if (e.getSeasonNr() > 0 && e.getEpisodeNr() > 0) {
            // if we have season/episode info
            result.title = String.format(Locale.getDefault(), "%s - %s", e.getTitle(), AppUiUtils.formatSeasonEpisode(e.getSeasonNr(), e.getEpisodeNr()));
        } else if (StringUtils.isNotEmpty(e.getChannelName())) {
            // Channel "News 1" with title "Evening" gives "NEWS 1 / Evening".
            result.title = String.format("%s / %s", e.getChannelName().toUpperCase(Locale.getDefault()), e.getTitle());
        } else {
            result.title = String.format("%s", e.getTitle());
        }

        result.contentCode = e.getReferenceID();
        result.duration = e.getBookmark();
        result.imageUrl = e.getImagePath();
        result.description = e.getDescriptionLong();

        // The order matters: PPV wins over everything, then on-air start-over, then nPVR
        // (indicator 2), then historic playback of an emission that has ended and is available. If
        // none match, the mode (streamUrl) and reporting type (drmLicenseUrl) are not assigned here.
        if (e.getIsPPVEvent()) {
            result.streamUrl = "historicEPG";
            result.drmLicenseUrl = "PPV";
        } else if (ChannelGuide.getInstance().isOnNow(e)) {
            result.streamUrl = "startOver";
            result.drmLicenseUrl = "hEPG";
            result.thumbnailUrl = e.getFileNameStartOver();
            result.duration = 0; // reset bookmark if we play real time
        } else if (e.getNPVRIndicator() == Emission.NPVR_RECORDED) {
            result.streamUrl = "nPVR";
            result.drmLicenseUrl = "nPVR";
        } else if (e.getTimeEnd() != null &&
                e.getTimeEnd().before(AccessControl.getInstance().getAdjustedDate()) &&
                AccessControl.isHistoricAvailable(e)) {
            result.streamUrl = "historicEPG";
            result.drmLicenseUrl = "hEPG";
        }

        // Reference "E1", channel "Ch" and title "News" give "[E1] Ch - News", and season 2
        // episode 3 adds " - S2, E3 - " plus the original title or "n/a".
        String title = String.format(Locale.getDefault(), "[%s] %s - %s", e.getReferenceID(), e.getChannelName(), e.getTitle());
        if (e.getSeasonNr() > 0) {
            title = new StringBuilder(title).append(String.format(Locale.getDefault(), " - S%d, E%d - %s", e.getSeasonNr(), e.getEpisodeNr(), orNotAvailable(e.getOriginalTitle()))).toString();
        }

        ContentMetadata metadata = new PlayerInfo(c);

        metadata.assetName = title;

        metadata.custom.put("channel", orNotAvailable(e.getChannelName()));
        metadata.custom.put("contentID", orNotAvailable(e.getReferenceID()));
        metadata.custom.put("category", orNotAvailable(e.getCategory()));
        // A production year of zero or less becomes "n/a"; otherwise the year's text passes
        // through unchanged.
        metadata.custom.put("pubDate", orNotAvailable(e.getProductionYear() > 0 ? String.valueOf(e.getProductionYear()) : "n/a"));

        if (e.getSeasonNr() > 0) {
            metadata.custom.put("season", String.valueOf(e.getSeasonNr()));
            metadata.custom.put("episodeNumber", String.valueOf(e.getEpisodeNr()));
            metadata.custom.put("show", orNotAvailable(e.getTitle()));
            metadata.custom.put("category", orNotAvailable(e.getCategory()));
            metadata.custom.put("episodeName", orNotAvailable(e.getOriginalTitle()));
        }

        metadata.custom.put("contentType", "Emission");
        metadata.streamType = ContentMetadata.StreamType.VOD;
        // For example, 45 minutes become 2700 seconds.
        metadata.duration = e.getDuration() * 60; // minutes to seconds
        result.convivaTracker = metadata;

        return result;
    }

    /**
     * Returns "n/a" whenever StringUtils.isNotEmpty rejects the value, so metadata entries always hold some text.
     */
    public static String orNotAvailable(String value) {
        // null and "" become "n/a", while a whitespace-only string such as " " is returned
        // unchanged because isNotEmpty does not trim.
        return StringUtils.isNotEmpty(value) ? value : "n/a";
    }
}
