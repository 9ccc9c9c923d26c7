package iec.google.inappbilling_v3;

/**
 * Stand-in for Google Play in-app billing (see IabHelper): one owned product.
 */
public class Purchase {
	public static final int PURCHASED = 0;

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public int getPurchaseState() {
		// Fixed here; the real Purchase reads its state from JSON.
		return PURCHASED;
	}

	public String toString() {
		return "Purchase: " + sku;
	}
}
