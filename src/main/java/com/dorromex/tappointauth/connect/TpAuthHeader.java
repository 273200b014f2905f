package com.dorromex.tappointauth.connect;

import android.util.Log;

import com.dorromex.utility.Parameter;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Header to be attached to any http requests to TapPoint back ends
 */
public class TpAuthHeader implements IHttpHeader {
	
	private static final String TAG = TpAuthHeader.class.getSimpleName();
	
	/** Name of the request header which carries the authorisation value.
	 *  The time value is in seconds since 1970
	 */
	private static final String TP_AUTH_KEY = "TP-AUTH";
	/** String to specify to use SHA-256 as the hashing algorithm*/
	private static final String SHA_256 = "SHA-256";
	/**The length of a token used to authenticate this client with back ends */
	private static final int TOKEN_LENGTH = 64;
	/** Format helper for TpAuth header values */
	private static final String TP_AUTH_HEADER_FORMAT = "appid=\"%s\", time=\"%s\", un=\"%s\", authtoken=\"%s\", version=\"%s\"";
	
	private final String mAppId;
	private final long mTimestamp;
	private final long mNonce;
	private final String mAppToken;
	
	/**
	 * Setup a TpAuth header ready to send to back ends
	 * @param appId The ID of this application issued by the back ends
	 * @param appToken The key which authenticates this application with the back ends
	 */
	public TpAuthHeader(String appId, String appToken) {
		// The time is in whole seconds, so 1234567890123 ms becomes 1234567890. The nonce is a
		// signed long and may be negative. In that case its decimal form starts with a minus sign,
		// both in the hash input and in the header.
		this(appId, appToken, System.currentTimeMillis() / 1000, new SecureRandom().nextLong());
	}
	
	/**
	 * Setup a TpAuth header ready to send to back ends given a specific timestamp and random nonce
	 * @param appId The ID of this application issued by the back ends
	 * @param appToken The key which authenticates this application with the back ends
	 * @param time Timestamp required for generation
	 * @param nonce Random nonce required for generation
	 */
	public TpAuthHeader(String appId, String appToken, long time, long nonce) {
		Parameter.isNotNullOrEmpty(appId, "App ID must not be null or empty");
		Parameter.isNotNullOrEmpty(appToken, "App token must not be null or empty");
		mAppId = appId;
		mAppToken = appToken;
		mTimestamp = time;
		mNonce = nonce;
	}

	/**
	 * Add the TP_AUTH headers to the URL connection
	 * @param conn The URL to add the TP_AUTH header
	 * @return True if the header was added
	 */
	@Override
	public boolean addHeaders(HttpURLConnection conn) {
		Parameter.isNotNull(conn, "Connection must not be null");
		Log.d(TAG, "Adding TP-AUTH header to URL connection");
		
		// If hashing fails, this returns false and the connection proceeds without TP-AUTH instead
		// of throwing.
		boolean headersAdded = false;
		
		//Add the authorisation header to every request to the TapPoint server
		try {
			// HttpURLConnection only accepts request properties before it connects, so this must
			// run before any connect or stream call.
			conn.setRequestProperty(TP_AUTH_KEY, generateAuthHeader());
			headersAdded = true;
			Log.d(TAG, "TP-AUTH header successfully added to URL connection");
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "Invalid algorithm used creating TP-AUTH header: " + 
			SHA_256 + ", " + e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Unsupported encoding used creating TP-AUTH header: " + 
			"UTF-8" + ", " + e.getMessage());
		}
		return headersAdded;
	}
	
	/**
	 * Create an authentication header, containing a hash of the:
	 * time + app ID +
	 * random nonce +
	 * app token
	 * @return the authorisation header value
	 * @throws NoSuchAlgorithmException Thrown if SHA-256 is not a valid standard implementation
	 * @throws UnsupportedEncodingException Thrown if UTF-8 is not a supported encoding
	 */
	public String generateAuthHeader() throws NoSuchAlgorithmException, UnsupportedEncodingException {
		// The hash input joins time, app ID, nonce and token with no separators. Any change to
		// this order or formatting changes the digest.
		StringBuilder stringBuilder = new StringBuilder();
		//Append time in seconds, app ID and nonce
		stringBuilder.append(Long.toString(mTimestamp));
		stringBuilder.append(mAppId);
		stringBuilder.append(Long.toString(mNonce));
		//Add app key
		stringBuilder.append(mAppToken);
		//Hash the above
		MessageDigest messageDigest = MessageDigest.getInstance(SHA_256);
		// SHA-256 gives 32 bytes, which is 64 hex digits. BigInteger with signum 1 keeps the value
		// positive, but %x drops leading zeros, so a digest starting with byte 0x0f prints 63
		// digits. The format below pads it back to 64 with zeros.
		byte[] digest = messageDigest.digest(stringBuilder.toString().getBytes("UTF-8"));
		//Make string from digest byte array
		String authToken = String.format("%x", new BigInteger(1, digest));
		//Pad the token with leading zeros to the full token length
		String authHeader = String.format(TP_AUTH_HEADER_FORMAT, mAppId, mTimestamp, mNonce, 
				String.format("%" + TOKEN_LENGTH + "s", authToken).replace(' ', '0'), 1);
		// The value carries the time and nonce as plain decimals next to the digest. The app token
		// appears only inside the hash, and the version is always 1.
		return authHeader;
	}
}
