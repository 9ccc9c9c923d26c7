package net.metaps.sdk;

/**
 * Stand-in for the Metaps SDK (see MetapsFactory): one offer's record.
 */
public class TapHistory {
	private int status;

	public int getStatus() {
		return status;
	}
}
