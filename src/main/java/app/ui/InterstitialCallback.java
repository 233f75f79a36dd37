package app.ui;

/**
 * Handed to AdAdapter by its creator to show an interstitial; the adapter calls nothing on it.
 */
public interface InterstitialCallback {
}
