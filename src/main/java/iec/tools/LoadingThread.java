/*
 * Names the thread LoadingThread; the given Runnable holds all the work.
 */
package iec.tools;

/**
 * Runs a bitmap loader on its own thread, so the screen keeps drawing while it decodes.
 */
public class LoadingThread extends Thread {

	public LoadingThread(Runnable loader) {
		super(loader, "LoadingThread");
	}
}
