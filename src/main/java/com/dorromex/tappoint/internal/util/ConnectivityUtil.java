package com.dorromex.tappoint.internal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorromex.utility.Parameter;

public class ConnectivityUtil {

	/**
	 * Check to see if the network is available or not.
	 *
	 * @return true if network is available else false.
	 */
	public boolean isNetworkAvailable(Context context) {
		Parameter.isNotNull(context, "Parameter context must not be null");
		ConnectivityManager connectivity
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, so the null check
		// must come first. It is read once, so a network lost in between reads as unavailable.
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
