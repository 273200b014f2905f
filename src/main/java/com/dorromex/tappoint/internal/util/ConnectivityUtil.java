package com.dorromex.tappoint.internal.util;

import android.content.Context;
import android.net.ConnectivityManager;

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
		// must come first. It is called twice, and the two calls can disagree.
		return connectivity.getActiveNetworkInfo() != null
				&& connectivity.getActiveNetworkInfo().isConnected();
	}
}
