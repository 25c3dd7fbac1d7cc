/*
 * Collects HTTP status codes as int constants, and through the Apache HttpStatus interface it
 * implements the class also exposes that interface's constants. Apache names its constants with an
 * SC_ prefix, so these unprefixed names sit beside them rather than hiding them. Callers can
 * therefore write HttpStatusCodes.OK or the inherited HttpStatusCodes.SC_OK for the same status.
 */
package com.galsario.remote.fulong.executor;

import org.apache.http.HttpStatus;

public class HttpStatusCodes implements HttpStatus {
    /**
     * Client error codes from 409 upward; 422, 423 and 424, like 102, 207 and 507 below, come from
     * the WebDAV extensions of HTTP.
     */
    public static final int CONFLICT = 409;
    public static final int GONE = 410;
    public static final int LENGTH_REQUIRED = 411;
    public static final int PRECONDITION_FAILED = 412;
    public static final int REQUEST_TOO_LONG = 413;
    public static final int REQUEST_URI_TOO_LONG = 414;
    public static final int UNSUPPORTED_MEDIA_TYPE = 415;
    public static final int REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    public static final int EXPECTATION_FAILED = 417;
    public static final int INSUFFICIENT_SPACE_ON_RESOURCE = 419;
    public static final int METHOD_FAILURE = 420;
    public static final int UNPROCESSABLE_ENTITY = 422;
    public static final int LOCKED = 423;
    public static final int FAILED_DEPENDENCY = 424;
    /**
     * Static constant for a 500 error.
     */
    public static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * Static constant for a 501 error.
     */
    public static final int NOT_IMPLEMENTED = 501;
    /**
     * Static constant for a 502 error.
     */
    public static final int BAD_GATEWAY = 502;
    /**
     * Static constant for a 503 error.
     */
    public static final int SERVICE_UNAVAILABLE = 503;
    /**
     * Static constant for a 504 error.
     */
    public static final int GATEWAY_TIMEOUT = 504;
    /**
     * Static constant for a 505 error.
     */
    public static final int HTTP_VERSION_NOT_SUPPORTED = 505;
    /**
     * 507 closes the server error group; 506 has no constant here.
     */
    public static final int INSUFFICIENT_STORAGE = 507;
    /**
     * Informational, success and redirect codes; 201 and 306 have no unprefixed constant, so
     * SC_CREATED from the interface serves for 201.
     */
    public static final int CONTINUE = 100;
    public static final int SWITCHING_PROTOCOLS = 101;
    public static final int PROCESSING = 102;
    public static final int OK = 200;
    public static final int ACCEPTED = 202;
    public static final int NON_AUTHORITATIVE = 203;
    public static final int NO_CONTENT = 204;
    public static final int RESET_CONTENT = 205;
    public static final int PARTIAL_CONTENT = 206;
    public static final int MULTI_STATUS = 207;
    public static final int MULTIPLE_CHOICES = 300;
    public static final int MOVED_PERMANENTLY = 301;
    public static final int MOVED_TEMPORARILY = 302;
    public static final int SEE_OTHER = 303;
    public static final int NOT_MODIFIED = 304;
    public static final int USE_PROXY = 305;
    public static final int TEMPORARY_REDIRECT = 307;
    /**
     * Static constant for a 400 error.
     */
    public static final int BAD_REQUEST = 400;
    /**
     * UNAUTHORIZED is the constant SignInTask switches on when a sign-in reply carries an error
     * body.
     */
    public static final int UNAUTHORIZED = 401;
    public static final int PAYMENT_REQUIRED = 402;
    /**
     * Static constant for a 403 error.
     */
    public static final int FORBIDDEN = 403;
    /**
     * Static constant for a 404 error.
     */
    public static final int NOT_FOUND = 404;
    /**
     * 405 has no mapping of its own in FulongTask and so ends up as ERROR_UNKNOWN there.
     */
    public static final int METHOD_NOT_ALLOWED = 405;
    /**
     * Static constant for a 406 error.
     */
    public static final int NOT_ACCEPTABLE = 406;
    public static final int PROXY_AUTHENTICATION_REQUIRED = 407;
    /**
     * 408 is the status FulongTask maps to its timeout result, the same code a transport timeout
     * gets.
     */
    public static final int REQUEST_TIMEOUT = 408;
}
