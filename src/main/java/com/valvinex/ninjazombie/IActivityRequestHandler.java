package com.valvinex.ninjazombie;

/**
 * Requests the game core makes of its host; the activity queues each one onto its handler.
 */
public interface IActivityRequestHandler {
	
	/** Try to load an Interstitial **/
	public void loadInterstitial();
	/** Try to show an Interstitial **/
	public void showInterstitial();
	public void initAnalytics();
	public void goToFacebookPage();
	public void goToRatePage();
	public void goToOfferWallClick();
	public void sendLevelToAnalytics(Integer levelCode);
}
