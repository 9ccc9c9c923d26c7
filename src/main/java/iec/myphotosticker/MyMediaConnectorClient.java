/*
 * Callback for a media scanner connection. setScanner must be given the connection before it
 * connects, because both callbacks use it to scan the path and then disconnect.
 */
package iec.myphotosticker;

import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;

/**
 * Scans one path once the media scanner is connected and disconnects when the scan is done, so a
 * saved or deleted picture shows in the gallery.
 */
public class MyMediaConnectorClient implements MediaScannerConnectionClient {
	String path;
	MediaScannerConnection scanner;

	public MyMediaConnectorClient(String path) {
		this.path = path;
	}

	public void setScanner(MediaScannerConnection scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onMediaScannerConnected() {
		scanner.scanFile(path, null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Disconnects after the one scan, so each instance serves a single path.
		scanner.disconnect();
	}
}
