// Stand-in for in-app billing, which is not rebuilt here: it always answers unpaid.
package com.apps.todo.helpers;

import android.content.Context;

/**
 * Stand-in for the in-app billing helper. Billing is not rebuilt here: no billing service is
 * bound, so setup always fails and the app stays unpaid.
 */
public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * Throws, as there is no billing service to bind; the listener is never called.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		throw new IllegalStateException("Billing service unavailable.");
	}

	public void dispose() {
	}
}
