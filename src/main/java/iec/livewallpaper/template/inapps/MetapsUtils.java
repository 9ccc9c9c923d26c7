/*
 * Registers this app's layouts, view IDs, strings and drawables with the metaps SDK under the
 * names the SDK looks up, then starts its reward flow. start always registers the resources before
 * calling startReward, so callers only need start.
 */
package iec.livewallpaper.template.inapps;

import android.app.Activity;

import com.zenvavik.bbbphotosticker.R;

import java.util.HashMap;

import net.metaps.sdk.MetapsFactory;
import net.metaps.sdk.Receiver;

public class MetapsUtils {

	/**
	 * Fills the map through an instance initializer of an anonymous HashMap subclass. Each key is
	 * a name the SDK asks for, and each value is the matching generated R constant from this app.
	 */
	public static void setAllResouces() {
		MetapsFactory.setResouces(new HashMap<String, Integer>() {
			// Declared because the anonymous subclass inherits HashMap's Serializable.
			static final long serialVersionUID = 1L;
			{
				put("metaps_row", R.layout.metaps_row);
				put("metaps_detail", R.layout.metaps_detail);
				put("metaps_wall", R.layout.metaps_wall);
				put("metaps_app_title", R.id.metaps_app_title);
				put("metaps_wall_list", R.id.metaps_wall_list);
				put("metaps_app_name", R.id.metaps_app_name);

				// "metaps_app_price" and "metaps_app_currency" map to the same view IDs as
				// "metaps_real_price" and "metaps_real_currency", so both names resolve to one
				// view.
				put("metaps_app_price", R.id.metaps_real_price);
				put("metaps_real_currency", R.id.metaps_real_currency);

				put("metaps_point", R.id.metaps_point);
				put("metaps_currency", R.id.metaps_currency);

				put("metaps_summary", R.id.metaps_summary);
				put("metaps_intro", R.id.metaps_intro);
				put("metaps_app_list_progress", R.id.metaps_app_list_progress);
				put("metaps_app_icon", R.id.metaps_app_icon);
				put("metaps_detail_main_image", R.id.metaps_detail_main_image);
				put("metaps_app_detail_progress", R.id.metaps_app_detail_progress);
				put("metaps_download_button", R.id.metaps_download_button);
				put("metaps_outcome_condition", R.id.metaps_outcome_condition);
				put("metapsWebViewFooter", R.id.metapsWebViewFooter);
				put("metaps_titlebar_inner", R.id.metaps_titlebar_inner);
				put("metaps_real_price", R.id.metaps_real_price);
				put("metaps_app_currency", R.id.metaps_real_currency);

				put("metaps_app_price_label", R.id.metaps_app_price_label);

				put("metapsLabelRealCurrency", R.string.metapsLabelRealCurrency);
				put("metapsLabelGoMarket", R.string.metapsLabelGoMarket);
				put("metapsLabelInstalled", R.string.metapsLabelInstalled);
				put("metapsLabelAppFree", R.string.metapsLabelAppFree);
				put("metapsLabelOptionConfirm", R.string.metapsLabelOptionConfirm);
				put("metapsLabelOptionFinish", R.string.metapsLabelOptionFinish);
				put("metapsMessageNetworkError", R.string.metapsMessageNetworkError);
				put("metapsMessageServerError", R.string.metapsMessageServerError);

				put("m_free", R.drawable.m_free);

				put("m_paid", R.drawable.m_paid);
			}
		});
	}

	/**
	 * Any exception from the SDK reaches the caller. startReward always receives false as its
	 * fifth argument; autoNotifier only decides whether confirmOfferResultAll runs afterwards.
	 */
	public static void start(Activity activity, Receiver receiver, String endUserId, String scenario,
			boolean autoNotifier, long sleepTerm) throws Exception {
		setAllResouces();
		MetapsFactory.startReward(activity, receiver, endUserId, scenario, false, sleepTerm);
		if (autoNotifier) {
			MetapsFactory.confirmOfferResultAll();
		}
	}

}
