package com.dorromex.tappointauth.connect;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every method takes a URI relative to the server's base URI plus a timeout, and returns the
 * response body as a string. The overloads differ only in how parameters are given and whether a
 * header is supplied. Parameters can be a map or a JSON object, and GET also accepts a raw string.
 * The overloads share arity, so a call passing a bare null as the parameters argument is ambiguous
 * and does not compile. Cast the null to the intended type. PUT has no string-parameter form and
 * no form without a header.
 */
public interface IHttpRequester {
	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param parameters
	 *            The parameters to send to the server as a map.
	 * @param headers
	 *            The optional headers to attach to the request, will be null if
	 *            none required.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if any unknown error occurs
	 */
	public String post(final String uri, final Map<String, String> parameters,
			final IHttpHeader headers, final int timeout)
			throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param jsonObject
	 *            The parameters to send to the server as a JSONObject.
	 * @param headers
	 *            The optional headers to attach to the request, will be null if
	 *            none required.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if an unknown error occurs
	 */
	public String post(final String uri, final JSONObject jsonObject,
			final IHttpHeader headers, final int timeout)
			throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param parameters
	 *            The parameters to send to the server as a map.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if any unknown error occurs
	 */
	public String post(final String uri, final Map<String, String> parameters,
			final int timeout) throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param jsonObject
	 *            The parameters to send to the server as a JSONObject.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if an unknown error occurs
	 */
	public String post(final String uri, final JSONObject jsonObject,
			final int timeout) throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param parameters
	 *            The parameters to send to the server as a map.
	 * @param headers
	 *            The optional headers to attach to the request, will be null if
	 *            none required.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if any unknown error occurs
	 */
	public String put(final String uri, final Map<String, String> parameters,
			final IHttpHeader headers, final int timeout)
			throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param jsonObject
	 *            The parameters to send to the server as a JSONObject.
	 * @param headers
	 *            The optional headers to attach to the request, will be null if
	 *            none required.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if an unknown error occurs
	 */
	public String put(final String uri, final JSONObject jsonObject,
			final IHttpHeader headers, final int timeout)
			throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param parameters
	 *            The parameters to send to the server as a string.
	 * @param headers
	 *            The optional headers to attach to the request, will be null if
	 *            none required.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if any unknown error occurs
	 */
	public String get(final String uri, final String parameters,
			final IHttpHeader headers, final int timeout)
			throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param parameters
	 *            The parameters to send to the server as a map.
	 * @param headers
	 *            The optional headers to attach to the request, will be null if
	 *            none required.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if any unknown error occurs
	 */
	public String get(final String uri, final Map<String, String> parameters,
			final IHttpHeader headers, final int timeout)
			throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param parameters
	 *            The parameters to send to the server as a string.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if any unknown error occurs
	 */
	public String get(final String uri, final String parameters,
			final int timeout) throws HttpRequesterException;

	/**
	 * @param uri
	 *            The URI to send the request to from the server's base URI
	 * @param parameters
	 *            The parameters to send to the server as a map.
	 * @param timeout
	 *            The timeout for the request
	 * @return The string response from the server
	 * @throws HttpRequesterException
	 *             Thrown if any unknown error occurs
	 */
	public String get(final String uri, final Map<String, String> parameters,
			final int timeout) throws HttpRequesterException;

}
