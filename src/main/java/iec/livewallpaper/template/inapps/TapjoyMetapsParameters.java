/*
 * Shared constants for the offer-wall and reward setup: app IDs and keys, the metaps end-user ID
 * and scenario, country codes, and the coin costs and string resources for each purchase category.
 * Like all interface fields, they are implicitly public static final and can be used through the
 * interface or by any class that implements it.
 */
package iec.livewallpaper.template.inapps;

import com.zenvavik.bbbphotosticker.R;

public interface TapjoyMetapsParameters {
	String TAG = "In App Billing";
	String tapjoyAppId = "YOUR_TAPJOY_APP_ID";
	String tapjoyScrectKey = "YOUR_TAPJOY_SECRET_KEY";

	String METAPS_APP_ID = "YOUR_METAPS_APP_ID";
	String METAPS_APP_KEY = "YOUR_METAPS_APP_KEY";
	String METAPS_CLIENT_ID = "YOUR_METAPS_CLIENT_ID";
	String endUserId = "DEFAULT";
	String scenario = "REWARD01";
	int car_plane_unlock_cost=18;
	int COIN_FREE=0;
	public static final String sponsorPayId = "YOUR_SPONSORPAY_ID";
	public static final String sponsorPaySecurity = "YOUR_SPONSORPAY_SECURITY_TOKEN";
	public static final String[] metapsCountries = { "AT", "AU", "BE", "BO", "BR", "CA", "CH", "CN", "CZ", "DE", "DK",
			"ES", "FI", "FR", "GB", "HK", "HR", "ID", "IE", "IL", "IN", "IT", "JP", "KR", "MO", "MX", "MY ", "NL", "NO",
			"NZ", "NZ ", "PH", "PK", "PT", "RO", "RU", "SE", "SG", "TH", "TW", "UK", "US", "VN" };

	/**
	 * Each row is one purchase category, indexed as coinCost[category][item]. The rows hold 2, 3,
	 * 3 and 2 costs, so a loop must be bounded by the length of its own row.
	 */
	int coinCost[][] = { { 15, 15 }, { 10, 10, 10 }, { 10, 5, 5}, { 0, 0 } };
	/**
	 * String resource IDs grouped into the same four categories as coinCost, with 2, 7, 6 and 4
	 * entries per row.
	 */
	int stringA_id[][] = {
			{ R.string.string_buy0_frame_1, R.string.string_buy0_frame_2 },
			{ R.string.string_buy1_dokuyi_1, R.string.string_buy1_dokuyi_2, R.string.string_buy1_dokuyi_3,
					R.string.string_buy1_dokuyi_4, R.string.string_buy1_dokuyi_5, R.string.string_buy1_dokuyi_6,
					R.string.string_buy1_dokuyi_7 },
			{ R.string.string_buy2_com_1, R.string.string_buy2_com_2, R.string.string_buy2_com_3,
					R.string.string_buy2_com_4, R.string.string_buy2_com_5, R.string.string_buy2_com_6 },
			{ R.string.string_buy3_char_1, R.string.string_buy3_char_2, R.string.string_buy3_char_3,
							R.string.string_buy3_char_4 } };

}
