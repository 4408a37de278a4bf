/*
 * Builds typed request objects for a remote service, one public method per remote call, each
 * sending a different name string. A method gathers its arguments, plus values read from
 * OperatorConfig, the Customer singleton or DeviceUtils, into a parameter map. It then returns a
 * ValueRequest, ObjectRequest, ListRequest, EmissionListRequest or MapRequest holding that name,
 * the restApi of one of eight helper objects, the map and the expected result class. The
 * constructor builds all eight helpers from one RestApi, and the class keeps no other state.
 * Methods that read Customer.getInstance() take whatever customer data is held when they run, so
 * build those requests after the customer is set.
 */
package app.cloud;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;

import app.locale.OperatorConfig;

import app.network.rest.request.EmissionListRequest;
import app.network.rest.request.ListRequest;
import app.network.rest.request.MapRequest;
import app.network.rest.request.ObjectRequest;
import app.network.rest.request.ValueRequest;

import app.service.parse.ChannelService;
import app.service.parse.ContentService;
import app.service.parse.CustomerParser;
import app.service.parse.CustomerService;
import app.service.parse.DeviceNameService;
import app.service.parse.DeviceService;
import app.service.parse.EmissionParser;
import app.service.parse.LocalizationParser;
import app.service.parse.OpenIdProviderParser;
import app.service.parse.PlainService;
import app.service.parse.SessionService;
import app.service.parse.VideoStoreItemsResultParser;
import app.service.parse.WatchLaterService;

import hr.cs.aviion.core.model.ApplicationOperator;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.CategoryImage;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.Localization;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.model.Subscription;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;
import hr.cs.aviion.core.model.generic.GenericItem;
import hr.cs.aviion.core.model.generic.OpenIdProvider;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CloudService {
	/**
	 * Each of these fields holds one helper created in the constructor. Methods pick one for its
	 * restApi and, for the customer and device calls, for its own helper methods or as the base of
	 * a parser.
	 */
	public CustomerService customerApi;
	public ContentService recommendationApi;
	public PlainService channelApi;
	public ChannelService npvrApi;
	public WatchLaterService vodApi;
	public DeviceService ppvApi;
	public DeviceNameService operatorApi;
	public SessionService miscApi;

	/**
	 * Every helper receives the same RestApi instance, and nothing else is set here, so a request
	 * can be built as soon as construction returns.
	 */
	public CloudService(RestApi restApi) {
		customerApi = new CustomerService(restApi);
		recommendationApi = new ContentService(restApi);
		channelApi = new PlainService(restApi);
		npvrApi = new ChannelService(restApi);
		vodApi = new WatchLaterService(restApi);
		ppvApi = new DeviceService(restApi);
		operatorApi = new DeviceNameService(restApi);
		miscApi = new SessionService(restApi);
	}

	/**
	 * Starts from the shared login parameters and adds three external-login entries, then uses a
	 * CustomerParser for the result instead of going through createCustomerRequest as loginGlobal
	 * does.
	 */
	public ObjectRequest<Customer> loginExternal(String externalId, String hashedData, String providerExternalId, String secretKey) {
		// Only secretKey is passed. The five leading nulls leave username, password and the other
		// login fields unset in the base map.
		Map<String, Object> params = customerApi.createLoginParams(null, null, null, null, null, secretKey);
		// These puts come after createLoginParams, so for these three keys the values given here
		// replace anything that map already holds.
		params.put("providerExternalId", providerExternalId);
		params.put("externalId", externalId);
		params.put("hashedDataUsingSecretKey", hashedData);
		return new ObjectRequest<>("CustomerLoginExternal", customerApi.restApi, params, Customer.class, new CustomerParser(customerApi), false);
	}/*loginExternal*/

	/**
	 * Same base parameters as loginExternal, but with username and password filled in and the
	 * request built by CustomerService.createCustomerRequest.
	 */
	public ValueRequest<Customer> loginGlobal(String username, String password, String secretKey) {
		return customerApi.createCustomerRequest("CustomerLoginGlobal", customerApi.createLoginParams(username, password, null, null, null, secretKey));
	}/*loginGlobal*/

	/**
	 * Unlike most calls here, the flag is sent as a Boolean object rather than a string and is
	 * wrapped one level deep. For true the map is {"customerSetConsentReq": {"Consent": true}}.
	 */
	public ObjectRequest<Boolean> setConsent(boolean hasConsent) {
		HashMap<String, Object> consent = new HashMap<>(1);
		consent.put("Consent", hasConsent);
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("customerSetConsentReq", consent);
		return new ObjectRequest<>("CustomerSetConsent", customerApi.restApi, params, Boolean.class, true);
	}/*setConsent*/

	/**
	 * Sends no parameters, so the customer is identified only by whatever the restApi adds.
	 */
	public ValueRequest<Customer> getCustomerInfo() {
		return new ValueRequest<>("CustomerInfoV200", customerApi.restApi, Customer.class);
	}/*getCustomerInfo*/

	/**
	 * Identifies the device with six values read when the call runs: operator and suboperator IDs,
	 * app and OS versions, the Android model string and the DRM key, all from OperatorConfig,
	 * CustomerService and Build.
	 */
	public ValueRequest<Customer> getCustomerByDevice() {
		HashMap<String, Object> params = new HashMap<>(6);
		params.put("operatorExternalID", OperatorConfig.getOperatorReferenceId());
		params.put("suboperatorExternalID", OperatorConfig.suboperatorReferenceId);
		params.put("appVersion", OperatorConfig.appVersion);
		params.put("osVersion", customerApi.getOsVersion());
		params.put("clientType", Build.MODEL);
		params.put("DRMID", OperatorConfig.verimatrixKey);
		return customerApi.createCustomerRequest("CustomerGetByDeviceIdentifierWithoutOutputParamsV106DRM", params);
	}

	/**
	 * Same name string as deleteDeviceInstanceBySerial, but sent with no parameters and through
	 * customerApi.restApi rather than operatorApi.restApi.
	 */
	public ValueRequest<Boolean> deleteDeviceInstance() {
		return new ValueRequest<>("DeviceInstanceDelete", customerApi.restApi, Boolean.class);
	}

	public ValueRequest<Boolean> deleteDeviceInstanceBySerial(String deviceSerial, String deviceType) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("deviceSerial", deviceSerial);
		params.put("deviceType", deviceType);
		return new ValueRequest<>("DeviceInstanceDelete", operatorApi.restApi, params, Boolean.class);
	}

	public ValueRequest<Boolean> forceLogin(boolean forceLogin) {
		HashMap<String, Object> params = new HashMap<>();
		// String.valueOf turns the flag into "true" or "false", so the value goes out as a string,
		// not a Boolean.
		params.put("forceLogin", String.valueOf(forceLogin));
		return new ValueRequest<>("DeviceInstanceForceLogin", operatorApi.restApi, params, Boolean.class);
	}/*forceLogin*/

	/**
	 * The map comes from DialogHelper.singleEntryMap with one entry, the token under
	 * "pushNotificationToken".
	 */
	public ValueRequest<Boolean> registerPushToken(String token) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("pushNotificationToken", token);
		return new ValueRequest<>("RegisterPushnotificationToken", operatorApi.restApi, params, Boolean.class);
	}

	/**
	 * Builds a request with no parameters that yields a list of ContentRating.
	 */
	public EmissionListRequest<ContentRating> getContentRatings() {
		return new EmissionListRequest<>("ContentRatingsGet", operatorApi.restApi, ContentRating.class);
	}/*getContentRatings*/

	////////////////
	// recommendations
	////////////////

	public ListRequest<GenericItem> getRecommendations(int epgCount, int vodCount) {
		// Both counts are sent as decimal strings, for example (5, 10) gives "5" and "10", and
		// both recommendation kinds are always switched on.
		HashMap<String, Object> params = new HashMap<>(4);
		params.put("maxNumberOfEPGRecommendations", String.valueOf(epgCount));
		params.put("maxNumberOfVODRecommendations", String.valueOf(vodCount));
		params.put("includeEPGRecommendations", "true");
		params.put("includeVODRecommendations", "true");
		return new ListRequest<>("CustomerRecommendationsGetV440", recommendationApi.restApi, params, GenericItem.class, true);
	}/*getRecommendations*/

	/**
	 * Nests all device and customer identity into one JsonObject under the key "request".
	 * Username, password and reference ID come from Customer.getInstance() at the time of the
	 * call.
	 */
	public ListRequest<Channel> getChannels() {
		JsonObject request = new JsonObject();
		request.addProperty("operatorReferenceId", OperatorConfig.getOperatorReferenceId());
		request.addProperty("suboperatorReferenceId", OperatorConfig.suboperatorReferenceId);
		// The deviceSerial property is filled from OperatorConfig.authToken, not from a serial
		// number field.
		request.addProperty("deviceSerial", OperatorConfig.authToken);
		request.addProperty("customerReferenceId", Customer.getInstance().getReferenceID());
		request.addProperty("deviceType", OperatorConfig.deviceType);
		request.addProperty("version", "1");
		request.addProperty("Username", Customer.getInstance().getUsername());
		request.addProperty("Password", Customer.getInstance().getPassword());
		HashMap<String, Object> params = new HashMap<>();
		// The server receives one parameter, "request", whose value is the whole JsonObject built
		// above.
		params.put("request", request);
		return new ListRequest<>("ChannelListGetByDeviceInstance", channelApi.restApi, params, Channel.class);
	}/*getChannels*/

	/**
	 * numberOfItems goes into the map as an Integer, not as a string as in getRecommendations.
	 */
	public ListRequest<GenericItem> getCatchupRecommendations(int numberOfItems) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("numberOfItems", numberOfItems);
		return new ListRequest<>("CustomerCatchupRecommendationsGet", recommendationApi.restApi, params, GenericItem.class, true);
	}/*getCatchupRecommendations*/

	////////////////
	// npvr
	////////////////

	public ValueRequest<Boolean> addNpvrRecording(String epgReferenceId) {
		// Builds an insert with the EPG item ID; deleteNpvrRecording builds the matching delete
		// with the same key.
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("epgReferenceID", epgReferenceId);
		return new ValueRequest<>("NPVRInsert", npvrApi.restApi, params, Boolean.class);
	}/*addNpvrRecording*/

	/**
	 * This is the only EmissionListRequest here given a parser, an EmissionParser built around
	 * npvrApi.
	 */
	public EmissionListRequest<Emission> getNpvrRecordings() {
		return new EmissionListRequest<>("NPVRGetByCustomerReferenceID", npvrApi.restApi, Emission.class, new EmissionParser(npvrApi));
	}/*getNpvrRecordings*/

	public ValueRequest<Boolean> deleteNpvrRecording(String epgReferenceId) {
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("epgReferenceID", epgReferenceId);
		return new ValueRequest<>("NPVRDelete", npvrApi.restApi, params, Boolean.class);
	}/*deleteNpvrRecording*/

	////////////////
	// ppv
	////////////////

	public EmissionListRequest<Emission> getPpvPurchases() {
		// Sends no parameters and goes through channelApi.restApi.
		return new EmissionListRequest<>("PPVGetPurchasesForCustomer", channelApi.restApi, Emission.class);
	}/*getPpvPurchases*/

	////////////////
	// misc
	////////////////

	public ValueRequest<String> getUniqueIdentifier(String username, String password) {
		// Builds a request with the plain username and password that yields a String.
		HashMap<String, Object> params = new HashMap<>(2);
		params.put("username", username);
		params.put("password", password);
		return new ValueRequest<>("DeviceGetUniqueIdentifier", customerApi.restApi, params, String.class);
	}/*getUniqueIdentifier*/

	/**
	 * Sends only the hash from DeviceUtils.getSecretHash, and the reply is kept as a raw Gson
	 * JsonObject.
	 */
	public ObjectRequest<JsonObject> getSkin() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("secretHash", DeviceUtils.getSecretHash());
		return new ObjectRequest<>("OperatorGetSkin", operatorApi.restApi, params, JsonObject.class);
	}/*getSkin*/

	/**
	 * Builds a request with no parameters that yields a list of Profile.
	 */
	public EmissionListRequest<Profile> getProfiles() {
		return new EmissionListRequest<>("ProfilesGet", operatorApi.restApi, Profile.class);
	}/*getProfiles*/

	/**
	 * Copies every profile field into its own parameter. The six Boolean fields are unboxed and
	 * sent as "true" or "false".
	 */
	public ValueRequest<String> saveProfile(Profile profile) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("profileReferenceID", profile.getReferenceID());
		// booleanValue() is called on each Boolean getter result, so if one of them returns null a
		// NullPointerException is thrown before any request is built.
		params.put("masterProfile", Boolean.toString(profile.getMasterProfile().booleanValue()));
		params.put("name", profile.getName());
		params.put("PIN", profile.getPIN());
		params.put("contentRatingReferenceID", profile.getContentRatingReferenceID());
		params.put("viewPinContent", Boolean.toString(profile.getViewPinContent().booleanValue()));
		params.put("viewAdultContent", Boolean.toString(profile.getViewAdultContent().booleanValue()));
		params.put("purchasingAllowed", Boolean.toString(profile.getPurchasingAllowed().booleanValue()));
		params.put("blockedChannelsAllowed", Boolean.toString(profile.getBlockedChannelsAllowed().booleanValue()));
		params.put("changesAllowed", Boolean.toString(profile.getChangesAllowed().booleanValue()));
		return new ValueRequest<>("ProfileCreateUpdate", operatorApi.restApi, params, String.class);
	}/*saveProfile*/

	/**
	 * Deletes by reference ID only, passed as a single-entry map.
	 */
	public ValueRequest<Boolean> deleteProfile(String profileReferenceId) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("profileReferenceID", profileReferenceId);
		return new ValueRequest<>("ProfileDelete", operatorApi.restApi, params, Boolean.class);
	}/*deleteProfile*/

	/**
	 * Builds a request with no parameters that yields a list of ChannelFavouriteList.
	 */
	public EmissionListRequest<ChannelFavouriteList> getFavoriteLists() {
		return new EmissionListRequest<>("FavoriteListGet", channelApi.restApi, ChannelFavouriteList.class);
	}/*getFavoriteLists*/

	/**
	 * Marks one list active by its reference ID.
	 */
	public ValueRequest<Boolean> setActiveFavoriteList(String favoriteListReferenceId) {
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("favoriteListReferenceID", favoriteListReferenceId);
		return new ValueRequest<>("FavoriteListSetActive", channelApi.restApi, params, Boolean.class);
	}/*setActiveFavoriteList*/

	/**
	 * Sends the channel IDs as a Gson JSON tree, which for a list of strings is a JSON array, and
	 * the visibility flag as "true" or "false".
	 */
	public ValueRequest<String> saveFavoritePlaylist(ChannelFavouriteList channelFavoriteList) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("channelsReferenceID", new Gson().toJsonTree(channelFavoriteList.getChannelReferenceID()));
		params.put("favoriteListReferenceID", channelFavoriteList.getReferenceID());
		params.put("favoriteListName", channelFavoriteList.getName());
		// Unboxing the Boolean means a null visibility value throws NullPointerException here.
		params.put("favoriteListVisibleOnAllDevices", Boolean.toString(channelFavoriteList.getVisibleOnAllDevices().booleanValue()));
		return new ValueRequest<>("ChannelToFavoritePlaylistV420", channelApi.restApi, params, String.class);
	}/*saveFavoritePlaylist*/

	/**
	 * Same key as setActiveFavoriteList, but with a different name string, so it builds the
	 * delete.
	 */
	public ValueRequest<Boolean> deleteFavoriteList(String favoriteListReferenceId) {
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("favoriteListReferenceID", favoriteListReferenceId);
		return new ValueRequest<>("FavoriteListDelete", channelApi.restApi, params, Boolean.class);
	}/*deleteFavoriteList*/

	/**
	 * listOfKeys goes out as one string exactly as given, and the reply is read as a
	 * String-to-String map.
	 */
	public MapRequest<String, String> getSettingValues(String listOfKeys) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("listOfKeys", listOfKeys);
		return new MapRequest<>("SettingsKeyValuesGet", operatorApi.restApi, params, String.class, String.class);
	}/*getSettingValues*/

	/**
	 * Filters operators by application name and reads the reply as a list of ApplicationOperator.
	 */
	public ListRequest<ApplicationOperator> getApplicationOperators(String applicationName) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("applicationName", applicationName);
		return new ListRequest<>("ApplicationOperatorsGet", operatorApi.restApi, params, ApplicationOperator.class);
	}/*getApplicationOperators*/

	public ValueRequest<Boolean> getPurchaseStatus(int purchaseFlowId) {
		// Both leading arguments are null, so only the session event type is sent.
		return ppvApi.removeConcurrency(null, null, purchaseFlowId);
	}/*getPurchaseStatus*/

	/**
	 * Takes the language from the Customer singleton, while getLocalizations takes it from the
	 * device locale.
	 */
	public EmissionListRequest<GenericItem> search(String searchCriteria) {
		HashMap<String, Object> params = new HashMap<>(1);
		params.put("searchCriteria", searchCriteria);
		params.put("languageCode", Customer.getInstance().getLanguageCode());
		return new EmissionListRequest<>("Search", operatorApi.restApi, params, GenericItem.class);
	}/*search*/

	////////////////
	// assets
	////////////////

	public ValueRequest<Boolean> hitAsset(String assetReferenceId) {
		// hitAsset, addWatchLater, getAssetTrailers and getAssetDetails send the ID under
		// "assetReferenceID". The bookmark calls use "vodReferenceID".
		HashMap<String, Object> params = DialogHelper.singleEntryMap("assetReferenceID", assetReferenceId);
		return new ValueRequest<>("AssetHit", vodApi.restApi, params, Boolean.class);
	}/*hitAsset*/

	/**
	 * The position is sent as a decimal string, so 125 becomes "125". No range check is made.
	 */
	public ValueRequest<Boolean> setAssetBookmark(String assetReferenceId, long playDurationSeconds) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("vodReferenceID", assetReferenceId);
		params.put("position", String.valueOf(playDurationSeconds));
		return new ValueRequest<>("BookmarkAssetSet", vodApi.restApi, params, Boolean.class);
	}/*setBookmark*/

	/**
	 * Sends only the asset ID, under the "assetReferenceID" key.
	 */
	public ValueRequest<Boolean> addWatchLater(String assetReferenceId) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("assetReferenceID", assetReferenceId);
		return new ValueRequest<>("CustomerWatchLaterAsset", vodApi.restApi, params, Boolean.class);
	}/*addWatchLater*/

	/**
	 * deviceReferenceID is filled with OperatorConfig.deviceType, and getAssetDetails does the
	 * same.
	 */
	public EmissionListRequest<Asset> getAssetTrailers(String assetReferenceId) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("assetReferenceID", assetReferenceId);
		params.put("deviceReferenceID", OperatorConfig.deviceType);
		return new EmissionListRequest<>("AssetGetTrailersForAsset", vodApi.restApi, params, Asset.class);
	}/*getAssetTrailers*/

	/**
	 * The result size is fixed at "20" and cannot be changed by the caller.
	 */
	public EmissionListRequest<VideoStoreItem> getSimilarVods(String assetReferenceId) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("assetReferenceID", assetReferenceId);
		params.put("maxNumberOfAssets", "20");
		return new EmissionListRequest<>("SimilarVODSGet", vodApi.restApi, params, VideoStoreItem.class);
	}/*getSimilarVods*/

	/**
	 * Page size is fixed at 30 and pageNumber is passed through unchanged, so page 2 asks for the
	 * thirty items after the first thirty, if the server counts from 1.
	 */
	public ValueRequest<VideoStoreItemsResult> getSeriesContent(String seriesReferenceId, String seasonReferenceId, int pageNumber) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("seriesReferenceID", seriesReferenceId);
		params.put("seasonReferenceID", seasonReferenceId);
		params.put("itemsPerPage", "30");
		params.put("pageNumber", String.valueOf(pageNumber));
		// The same name string is handed to both the request and its VideoStoreItemsResultParser.
		return new ValueRequest<>("SeriesGetContentWithoutOutputParams", vodApi.restApi, params, VideoStoreItemsResult.class,
				new VideoStoreItemsResultParser(vodApi, "SeriesGetContentWithoutOutputParams"));
	}/*getSeriesContent*/

	/**
	 * Unlike getSeriesContent, the caller picks the page size. Movies and series are both always
	 * included. For example (id, 2, 24) sends "2" and "24".
	 */
	public ValueRequest<VideoStoreItemsResult> getCatalogueItems(String catalogueReferenceId, int pageNumber, int itemsPerPage) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("includeMovies", "true");
		params.put("includeSeries", "true");
		params.put("catalogueReferenceID", catalogueReferenceId);
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("itemsPerPage", String.valueOf(itemsPerPage));
		return new ValueRequest<>("VODCatalogueGetGeneral", vodApi.restApi, params, VideoStoreItemsResult.class,
				new VideoStoreItemsResultParser(vodApi, "VODCatalogueGetGeneral"));
	}/*getCatalogueItems*/

	/**
	 * Removes the bookmark set by setAssetBookmark, keyed by "vodReferenceID" again.
	 */
	public ValueRequest<Boolean> removeAssetBookmark(String assetReferenceId) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("vodReferenceID", assetReferenceId);
		return new ValueRequest<>("BookmarkAssetRemove", vodApi.restApi, params, Boolean.class);
	}//removeBookmark

	/**
	 * The map from singleEntryMap is extended with the device type before the request is built.
	 */
	public ValueRequest<Asset> getAssetDetails(String assetReferenceId) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("assetReferenceID", assetReferenceId);
		params.put("deviceReferenceID", OperatorConfig.deviceType);
		return new ValueRequest<>("AssetGetAssetDetails", vodApi.restApi, params, Asset.class);
	}/*getAssetDetails*/

	////////////////
	// epg
	////////////////

	public ValueRequest<Emission> getEpgDetails(String channelReferenceId, String epgReferenceId) {
		// Both the channel ID and the EPG item ID are sent, and the reply is read as a single
		// Emission.
		HashMap<String, Object> params = new HashMap<>(2);
		params.put("channelReferenceID", channelReferenceId);
		params.put("epgReferenceID", epgReferenceId);
		return new ValueRequest<>("EPGGetDetails", channelApi.restApi, params, Emission.class);
	}/*getEpgDetails*/

	/**
	 * Same conversion as setAssetBookmark, but keyed by "epgReferenceID" and sent through
	 * channelApi.restApi.
	 */
	public ValueRequest<Boolean> setEpgBookmark(String epgReferenceId, long playDurationSeconds) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("epgReferenceID", epgReferenceId);
		params.put("position", String.valueOf(playDurationSeconds));
		return new ValueRequest<>("BookmarkEPGItemSet", channelApi.restApi, params, Boolean.class);
	}/*setBookmark*/

	/**
	 * Pairs with setEpgBookmark and uses the same key.
	 */
	public ValueRequest<Boolean> removeEpgBookmark(String epgReferenceId) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("epgReferenceID", epgReferenceId);
		return new ValueRequest<>("BookmarkEPGItemRemove", channelApi.restApi, params, Boolean.class);
	}//removeBookmark

	/**
	 * Builds a request with no parameters that yields a list of CategoryImage.
	 */
	public EmissionListRequest<CategoryImage> getCategoryImages() {
		return new EmissionListRequest<>("EPGCategoryDefaultImagesGet", channelApi.restApi, CategoryImage.class);
	}/*getCategoryImages*/

	/**
	 * Sends the network ID and reads the reply as a list of Subscription.
	 */
	public EmissionListRequest<Subscription> getSubscription(String networkReferenceId) {
		HashMap<String, Object> params = DialogHelper.singleEntryMap("networkReferenceID", networkReferenceId);
		return new EmissionListRequest<>("CustomerSubscriptionGet", customerApi.restApi, params, Subscription.class);
	}/*getSubscription*/

	//blocked channels
	public EmissionListRequest<String> getBlockedChannels() {
		// The reply is read as a list of plain strings.
		return new EmissionListRequest<>("BlockedChannelsGet", channelApi.restApi, String.class);
	}/*getBlockedChannels*/

	public ValueRequest<Boolean> setBlockedChannels(ArrayList<String> channelReferenceIds) {
		// For ["a", "b"] the sent value is "a|||b". An empty list gives an empty string, and a
		// null list gives null.
		HashMap<String, Object> params = new HashMap<>(1);
		// The whole list goes under one key as a single value, the result of StringUtils.join called with
		// "|||".
		params.put("channelsReferenceIDConcat", StringUtils.join(channelReferenceIds, "|||"));
		return new ValueRequest<>("ChannelToBlockedListConcat", channelApi.restApi, params, Boolean.class);
	}

	/**
	 * Adds the operator ID, device type and a hash of the operator ID from
	 * DeviceUtils.hashWithSecret to the caller's provider ID and code.
	 */
	public ObjectRequest<String> getOpenIdPayload(String openIdProviderReferenceId, String code) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("openIdProviderReferenceId", openIdProviderReferenceId);
		params.put("code", code);
		params.put("operatorReferenceId", OperatorConfig.getOperatorReferenceId());
		params.put("deviceType", OperatorConfig.deviceType);
		// getOperatorReferenceId is called again here rather than reused from the line above.
		params.put("hash", DeviceUtils.hashWithSecret(OperatorConfig.getOperatorReferenceId()));
		return new ObjectRequest<>("GetOpenIdPayload", operatorApi.restApi, params, String.class);
	}

	/**
	 * Wraps all arguments in one JsonObject under "req", and reads the reply with a
	 * LocalizationParser built around operatorApi.
	 */
	public ObjectRequest<Localization> getLocalizations(String applicationName, List<String> localizationKeys) {
		JsonObject request = new JsonObject();
		request.addProperty("ApplicationName", applicationName);
		request.add("LocalizationKeys", new Gson().toJsonTree(localizationKeys));
		// Locale.getLanguage gives the device's language code, for example "de" on a
		// German-language device.
		request.addProperty("PreferredLanguageCode", Locale.getDefault().getLanguage());
		// The hash is taken over the application name, while getOpenIdProviders hashes the
		// operator ID.
		request.addProperty("SecretHash", DeviceUtils.hashWithSecret(applicationName));
		HashMap<String, Object> params = new HashMap<>();
		params.put("req", request);
		return new ObjectRequest<>("DefaultLocalizationsGet", operatorApi.restApi, params, Localization.class, new LocalizationParser(operatorApi), true);
	}

	/**
	 * Same "req" wrapper as getLocalizations, holding only the operator ID and its hash from
	 * DeviceUtils.hashWithSecret.
	 */
	public ListRequest<OpenIdProvider> getOpenIdProviders() {
		JsonObject request = new JsonObject();
		request.addProperty("OperatorReferenceID", OperatorConfig.getOperatorReferenceId());
		request.addProperty("SecretHash", DeviceUtils.hashWithSecret(OperatorConfig.getOperatorReferenceId()));
		HashMap<String, Object> params = new HashMap<>();
		params.put("req", request);
		// The reply is read as a list of OpenIdProvider through an OpenIdProviderParser built
		// around operatorApi.
		return new ListRequest<>("GetOpenIdProviders", operatorApi.restApi, params, OpenIdProvider.class, new OpenIdProviderParser(operatorApi), false);
	}


}
