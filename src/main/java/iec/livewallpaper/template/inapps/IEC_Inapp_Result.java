/*
 * Receives the outcome of a purchase flow: a success, or a failure message.
 */
package iec.livewallpaper.template.inapps;

public interface IEC_Inapp_Result {
	public void onPurchaseSuccess(int money_pos_total, int itemId);

	public void onPurchaseFail(String message);
}
