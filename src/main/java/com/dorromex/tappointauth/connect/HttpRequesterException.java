package com.dorromex.tappointauth.connect;

/**
 * Exception for reporting and handling http errors.
 * 
 */
public class HttpRequesterException extends Exception {

    // --------------------------------------------------------------------------------------------
    // Constants and Enumerations
    // --------------------------------------------------------------------------------------------

    /**
     * serial version uid
     */
    private static final long serialVersionUID = -6940254581003917212L;

    // --------------------------------------------------------------------------------------------
    // Instance Variables
    // --------------------------------------------------------------------------------------------

    /**
     * http response error code.
     */
    private int mErrorCode;

    // --------------------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param detailMessage
     */
    public HttpRequesterException(String detailMessage) {

        // Constructors without an error code leave it at 0. A 0 therefore means no HTTP status was
        // known, as with timeouts or an invalid URL.
        super(detailMessage);
    }

    /**
     * Constructor.
     * 
     * @param throwable
     */
    public HttpRequesterException(Throwable throwable) {

        // Per Throwable, the detail message becomes the cause's toString() when the cause is
        // non-null.
        super(throwable);
    }

    /**
     * Constructor.
     * 
     * @param detailMessage
     * @param throwable
     */
    public HttpRequesterException(String detailMessage, Throwable throwable) {

        super(detailMessage, throwable);
    }

    /**
     * Constructor.
     * 
     * @param detailMessage
     * @param throwable
     * @param errorCode
     */
    public HttpRequesterException(String detailMessage, Throwable throwable, int errorCode) {

        super(detailMessage, throwable);

        // HttpRequester sets this for non-200 responses and for codes read after an I/O failure.
        // It can be -1 when no status line could be parsed.
        mErrorCode = errorCode;
    }

    // --------------------------------------------------------------------------------------------
    // HttpRequesterException Methods
    // --------------------------------------------------------------------------------------------

    /**
     * Gets the produced error code.
     * 
     * @return error code or 0 if not set
     */
    public int getErrorResponseCode() {

        // A value of 401 here means the requester has already broadcast the
        // APPLICATION_UNAUTHORISED action.
        return mErrorCode;
    }
}
