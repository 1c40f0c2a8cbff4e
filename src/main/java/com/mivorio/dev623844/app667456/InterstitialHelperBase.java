/*
 * Base for interstitial ad helpers: subclasses supply loading, showing and state, while this class
 * holds one pending action and decides when it runs relative to the ad. tryShowAd stores the
 * action, and it runs once at most, immediately, after loading, or from onAdShown or onAdDismissed
 * as getState directs, each followed by AdManager.processPending. Static fields shared by all
 * helpers hold an app context, a broadcast manager and an audio receiver.
 */
package com.mivorio.dev623844.app667456;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase 
{
	static AudioItem pausedItem;
	static boolean capturePausedItem;
	static Context appContext;
	static android.support.v4.content.LocalBroadcastManager broadcastManager;
	static AudioServiceReceiver audioReceiver;

	boolean adEnabled = true;
	
	protected abstract boolean isAdDismissed();
	
	protected abstract boolean isAdAvailable();
	
	protected abstract int getState();
	
	protected abstract boolean showAd(Activity activity);
	
	protected abstract void requestAd();
	
	protected abstract boolean loadAd();
	
	public String getPlacement() { return "developer_forgot_about_this_one"; }
	
	/**
	 * For ON_SHOW the action usually already ran in onAdShown and was cleared, so here it runs
	 * only if still pending.
	 */
	protected final void onAdDismissed() {
		// only run the action as specified by the state
		if (getState() == AdState.ON_DISMISS || getState() == AdState.ON_SHOW) {
			runPendingAction();
		}

		AdManager.processPending();
	}
	
	protected final void onAdShown() {
		// only run the action as specified by the state
		if (getState() == AdState.ON_SHOW) {
			runPendingAction();
		}

		AdManager.processPending();
	}

    private void runPendingAction() { if (pendingAction != null) { pendingAction.run(); pendingAction = null; } }

    private Runnable pendingAction;
    
	/**
	 * With IMMEDIATE the action runs before loading, so the later run finds nothing left; if
	 * loadAd fails or the state is AFTER_LOAD it runs right after loading. Returns whether loadAd
	 * reported success.
	 */
	public final boolean tryShowAd(Runnable action)
	{
    	pendingAction = action;

    	boolean loaded = false;

    	if(getState() == AdState.IMMEDIATE) {
    		runPendingAction();

    		AdManager.processPending();
    	}

    	loaded = loadAd();

    	// run the action right away if nothing was loaded
    	if (!loaded || getState() == AdState.AFTER_LOAD) {
    		runPendingAction();

    		AdManager.processPending();
    	}

    	return loaded;
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "".equals(intent.getAction())) {
				String stringExtra = intent.getStringExtra("");
				switch (AudioPlayer.State.valueOf(stringExtra)) {
					case Paused:
						// Only the first Paused broadcast after capture is armed is kept; clearing
						// the flag stops later pauses from overwriting it.
						if (InterstitialHelperBase.capturePausedItem) {
							InterstitialHelperBase.pausedItem = intent.getParcelableExtra("");
							InterstitialHelperBase.capturePausedItem = false;
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
