package iec.google.inappbilling_v3;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play in-app billing (see IabHelper): the products the user owns.
 */
public class Inventory {
	/**
	 * Holds purchases only; the real Inventory also holds product details.
	 */
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
