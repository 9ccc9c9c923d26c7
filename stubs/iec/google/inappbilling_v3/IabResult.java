package iec.google.inappbilling_v3;

/**
 * Stand-in for Google Play in-app billing (see IabHelper): the outcome of a billing call.
 */
public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		// Keeps the message as given, whereas Google's sample IabResult appends the response
		// description.
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
