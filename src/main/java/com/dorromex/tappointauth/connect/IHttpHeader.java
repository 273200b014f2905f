package com.dorromex.tappointauth.connect;

import java.net.HttpURLConnection;

/**
 * Interface allowing clients who care to be notified before the actual connection is set,
 * allowing the header to be customized.
 * 
 */
public interface IHttpHeader {
    
    // --------------------------------------------------------------------------------------------
    // Public Methods 
    // --------------------------------------------------------------------------------------------

    /**
     * Adds headers to the connection before the request is set.
     * 
     * @param httpUrlConnection instance
     * @return true if headers were successfully added otherwise false
     */
    public boolean addHeaders(HttpURLConnection httpUrlConnection);
}
