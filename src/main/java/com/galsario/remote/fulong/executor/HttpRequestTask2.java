/*
 * Performs one HTTPS request described by an StHttpRequest on whatever thread runs it, and reports
 * each attempt to an OnHttpResponseListener, repeating while the listener returns true. run calls
 * openConnection, which builds the connection from the request's URI, method, headers and body,
 * then wraps the status code and body stream in an HttpResponse2. A thrown Throwable instead
 * becomes a result from the executor's toResult, with the exception text as the message. Between
 * retries the thread sleeps for the request's timeout, and an interrupt during that sleep ends the
 * loop.
 */
package com.galsario.remote.fulong.executor;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;

import org.apache.http.protocol.HTTP;

class HttpRequestTask2 implements Runnable {

    /**
     * Stores the owning executor, the caller's sequence number, the request and a listener that
     * may be null; nothing is sent until run.
     */
    public HttpRequestTask2(FallbackHttpExecutor executor, int sequence, StHttpRequest request, StHttpExecutor.OnHttpResponseListener listener) {
        this.executor = executor;
        this.sequence = sequence;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean isRetry = false;
        // Repeat the request as long as the listener asks for a retry
        do {
            // Each attempt starts from fresh locals, so a retry never reuses the previous stream,
            // message or response; RESULT_UNKNOWN is reported only if openConnection yields null,
            // and then message and response are null too.
            StHttpExecutor.StHttpResult result = StHttpExecutor.StHttpResult.RESULT_UNKNOWN;
            int statusCode;
            InputStream in = null;
            String message = null;
            HttpResponse2 response = null;
            try {
                HttpsURLConnection connection = openConnection();
                if (connection != null) {
                    // getResponseCode reads the status line and can throw, which jumps to the
                    // catch with no response built.
                    statusCode = connection.getResponseCode();
                    // For error statuses getInputStream throws, so the body stream stays null
                    // while the attempt still counts as RESULT_SUCC with the real status code.
                    try {
                        in = connection.getInputStream();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    result = StHttpExecutor.StHttpResult.RESULT_SUCC;
                    message = connection.getResponseMessage();
                    response = new HttpResponse2(statusCode, in);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // The executor maps the throwable to a result value, and message carries
                // e.toString for the listener.
                result = executor.toResult(e);
                message = e.toString();
            } finally {
                // The finally block runs on success and failure alike, so the listener hears once
                // per attempt, and the log shows a null status when no response was built.
                if (FallbackHttpExecutor.logger.isDebugEnabled()) {
                    FallbackHttpExecutor.logger.debug("HttpRequest:" + request
                            + ", Sequence:" + sequence
                            + " - " + (response != null ? response.getStatusCode() : null) + " (" + result + ')');
                }
                // With no listener isRetry stays false, so the loop runs exactly once.
                if (listener != null) {
                    isRetry = listener.onResponse(sequence, result, message, response);
                }
            }
            if (isRetry) {
                try {
                    // Pauses for the request's own timeout before trying again; a timeout of 5000
                    // ms gives a five second gap between attempts.
                    Thread.sleep(request.getTimeoutMillis());
                } catch (InterruptedException e) {
                    // An interrupt stops retrying at once, even though the listener asked for
                    // another try.
                    break;
                }
            }
        } while (isRetry);
    }

    /**
     * Builds and sends the request, so that for POST and PUT the body is already written when run
     * calls getResponseCode, which then only reads the reply.
     */
    private HttpsURLConnection openConnection() throws IOException {
                URL url;
                try {
                    // A malformed URI is raised as an AssertionError, which run's catch of
                    // Throwable still reports to the listener.
                    url = request.buildUri().toURL();
                } catch (MalformedURLException e) {
                    throw new AssertionError(e);
                }
                // The cast requires an https URL; a plain http URL yields a connection that is not
                // an HttpsURLConnection, and the resulting ClassCastException is reported by run.
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

                StHttpRequest.HttpMethod method = request.getMethod();
                connection.setRequestMethod(method.toString());

                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty(HTTP.USER_AGENT, request.getUserAgent());
                connection.setRequestProperty("Accept-Language", request.getAcceptLanguage());
                if (request.getAuthorization() != null) {
                    // The authorization value is appended after the Basic prefix unchanged; no
                    // encoding happens here.
                    connection.setRequestProperty("Authorization", "Basic " + request.getAuthorization());
                }

                // Connect and read waits are each capped at 15 seconds, independent of the
                // request's timeout, which only sets the retry pause.
                connection.setConnectTimeout(15000);
                //Timeout after a connection has established.
                connection.setReadTimeout(15000);

                // When the executor is flagged insecure, the socket factory is replaced by one
                // from SSLCertificateSocketFactory with a 15000 ms handshake timeout and no
                // session cache, and the platform default hostname verifier is set explicitly.
                if (executor.isInsecure()) {
                    connection.setSSLSocketFactory(SSLCertificateSocketFactory.getDefault(15000, null));
                    connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                }
                if (executor.isStrictMode()) {
                }

                // GET and DELETE send no body, POST writes the form entity, and PUT writes the
                // request body under its own content type.
                switch (method) {
                    case GET:
                    case DELETE: {
                        // nothing to add
                        break;
                    }
                    case POST: {
                        HttpEntity entity = request.buildFormEntity();
                        connection.setDoOutput(true);
                        // Fixed-length streaming needs the entity length before writing; it must
                        // be known and fit in an int, since a negative length makes
                        // setFixedLengthStreamingMode throw.
                        connection.setFixedLengthStreamingMode((int) entity.getContentLength());
                        entity.writeTo(connection.getOutputStream());
                        break;
                    }
                    case PUT: {
                        HttpEntity entity = request.buildBody();
                        connection.setRequestProperty(HTTP.CONTENT_TYPE, request.getContentType());
                        connection.setDoOutput(true);
                        connection.setFixedLengthStreamingMode((int) entity.getContentLength());
                        entity.writeTo(connection.getOutputStream());
                        break;
                    }
                    // Any other method is rejected before the output stream is opened, so nothing
                    // is sent.
                    default: {
                        throw new IllegalArgumentException("Invalid http method:" + method);
                    }
                }

                // The verbose line names the connection by class name and hex identity hash,
                // followed by the method and URL.
                if (StHttpExecutor.debugEnabled) {
                    FallbackHttpExecutor.logger.verbose(connection.getClass().getSimpleName() + '@' + Integer.toHexString(connection.hashCode())
                            + ": " + connection.getRequestMethod() + ' ' + connection.getURL().toString());
                }
                return connection;
    }

    final FallbackHttpExecutor executor;
    /**
     * Echoed back to the listener on every attempt so replies can be matched to the submission.
     */
    private final int sequence;
    private final StHttpRequest request;
    private final StHttpExecutor.OnHttpResponseListener listener;
}
