package com.dorromex.tappointauth.connect;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Connection factory that returns a Connection to a URL.
 * 
 */
public interface IConnectionFactory {
    
    // --------------------------------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------------------------------

    /**
     * Opens a connection to the supplied URL.
     * 
     * @param url URL to be opened
     * @return URLConnection
     * @throws IOException if an I/O exception occurs.
     */
    public URLConnection openConnection(URL url) throws IOException;
}
