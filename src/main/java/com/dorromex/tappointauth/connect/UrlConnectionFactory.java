package com.dorromex.tappointauth.connect;

import com.dorromex.utility.Parameter;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Implementation of the URLConnection factory.
 * Calls the URL open connection method
 */
public class UrlConnectionFactory implements IConnectionFactory {

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        Parameter.isNotNull(url, "URL must not be null");
        // This only creates the connection object. No network traffic happens until it connects.
        return url.openConnection();
    }

}
