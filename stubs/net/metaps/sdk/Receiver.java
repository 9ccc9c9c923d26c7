package net.metaps.sdk;

/**
 * Stand-in for the Metaps SDK (see MetapsFactory): told of rewards and of failed ones.
 */
public interface Receiver {

	boolean retrieve(int amount, TapHistory tapHistory);

	boolean finalizeOnError(TapHistory tapHistory);
}
