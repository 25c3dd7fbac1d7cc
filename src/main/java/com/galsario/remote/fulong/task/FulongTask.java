/*
 * Base for multi-step API workflows driven by HTTP replies. start clears the cancel flag and calls
 * onHttpResult with STEP_START and no response, letting a subclass submit its first request;
 * submit marks the request code pending and hands the ApiRequest to an ApacheHttpExecutor with one
 * shared listener. Each reply goes to onHttpResult; a false return removes the code from the
 * pending set, then the reply becomes an integer result code passed to the TaskResultListener,
 * with finished true once nothing is pending. stop sets the cancel flag, cancels the executor and
 * reports ERROR_CANCELED as finished.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.ApacheHttpExecutor;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.logger.StLogger;
import com.galsario.remote.fulong.request.ApiRequest;

import java.util.HashSet;
import java.util.List;

public abstract class FulongTask {
    public static final int STEP_START = 0;
    public static final int STEP_NEXT = 1;

    public static final int ERROR_NONE = 0;
    public static final int ERROR_CANCELED = 1;
    public static final int ERROR_SUCCESS = 2;

    public static final int ERROR_AUTH = 3;
    public static final int ERROR_PAYMENT = 4;
    public static final int ERROR_NOT_ACCEPTABLE = 5;
    public static final int ERROR_PROXY_AUTH = 6;

    public static final int ERROR_TIMEOUT = 7;
    public static final int ERROR_UNKNOWN = 8;
    public static final int ERROR_SERVER = 9;
    public static final int ERROR_LOCKED = 10;

    public static final int ERROR_CERT_EXPIRED = 11;
    public static final int ERROR_CERT_UNTRUST = 12;
    public static final int ERROR_CERT_INVALID = 13;
    /**
     * Subclass-specific result codes start at this value; SignInTask numbers its own from 14.
     */
    public static final int ERROR_TASK_BASE = 14;

    /**
     * The instance minimum is debug, so isVerboseEnabled is false whatever the global level and
     * every verbose line in the tasks is skipped.
     */
    static final StLogger LOG = StLogger.create("ST-Fulong", StLogger.LEVEL_DEBUG);
    TaskResultListener resultListener;
    int resultCode;
    private List<String> messages;


    public static interface TaskResultListener {
        public void onTaskResult(FulongTask task, int result, boolean finished);
    }

    private ApiConfig session;
    private final StHttpExecutor executor;
    private boolean canceled = false;
    /**
     * Request codes still awaiting a reply; because it is a set, submitting one code twice keeps a
     * single entry, and the first reply with that code empties it.
     */
    HashSet<Integer> pendingRequests = new HashSet<Integer>();

    protected FulongTask(ApiConfig session) {
        this.session = session;
        this.executor = new ApacheHttpExecutor();
        // The session's isForceAuth value sets the executor's insecure flag.
        executor.setInsecure(session.isForceAuth());
    }

    public ApiConfig getSession() {
        return session;
    }

    public void start() {
        if (LOG.isVerboseEnabled()) LOG.verbose("FulongTask::start");
        canceled = false;
        // The start step goes straight to onHttpResult, bypassing the executor and the pending
        // set, and the result listener is not called for it.
        onHttpResult(STEP_START, StHttpExecutor.StHttpResult.RESULT_UNKNOWN, null);
    }

    public void stop() {
        if (LOG.isVerboseEnabled()) LOG.verbose("FulongTask::stop");
        canceled = true;
        if (executor != null)
            executor.cancel();
        // The listener receives ERROR_CANCELED with finished true, while pendingRequests is left
        // as it is.
        if (resultListener != null) {
            resultListener.onTaskResult(this, ERROR_CANCELED, true);
        }
    }

    public void setResultListener(TaskResultListener listener) {
        this.resultListener = listener;
    }

    private StHttpExecutor.OnHttpResponseListener httpListener = new StHttpExecutor.OnHttpResponseListener() {
        @Override
        public boolean onResponse(int requestCode, StHttpExecutor.StHttpResult result, String message, HttpResponse2 response) {
            if (LOG.isVerboseEnabled())
                LOG.verbose("FulongTask::onHttpResponse requestCode:" + requestCode + " result:" + result + " message:<" + message + "> response:" + response);
            // A true return keeps the code pending; only a false one counts that request as done.
            boolean handled = onHttpResult(requestCode, result, response);
            if (!handled) {
                pendingRequests.remove(requestCode);
            }

            if (resultListener != null) {
                // resultCode is overwritten on each reply, so getResultCode gives the latest one;
                // with no result listener it is never assigned and stays ERROR_NONE (0).
                resultCode = toResultCode(result, response);
                resultListener.onTaskResult(FulongTask.this, resultCode, pendingRequests.isEmpty());
            }
            return handled;
        }
    };

    protected void submit(int requestCode, ApiRequest api) {
        if (LOG.isVerboseEnabled()) LOG.verbose("FulongTask::submit requestCode:" + requestCode + " api:" + api);
        if (LOG.isDebugEnabled()) {
            LOG.debug("HttpRequest:" + api
                    + ", (" + api.getName() + ')' + ", Sequence:" + requestCode + " +");
        }
        // After stop, submissions are dropped with no reply, so they cause no further onHttpResult
        // calls.
        if (canceled) {
            if (LOG.isVerboseEnabled()) LOG.verbose("FulongTask::submit task canceled, skip further request");
            return;
        }
        // Recorded before execute, so the code is already pending by the time its reply is
        // handled.
        pendingRequests.add(requestCode);
        executor.execute(requestCode, api, httpListener);
    }

    protected boolean onHttpResult(int requestCode, StHttpExecutor.StHttpResult result, HttpResponse2 response) {
        //Default implement always return false;
        return false;
    }

    protected void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public List<String> getMessages() {
        return messages;
    }

    public int getResultCode() {
        return resultCode;
    }


    protected int toResultCode(StHttpExecutor.StHttpResult result, HttpResponse2 response) {
        int code = ERROR_NONE;
        // RESULT_SUCC requires a non-null response, because its status code is read; results not
        // listed, such as RESULT_UNKNOWN, give ERROR_NONE (0).
        switch (result) {
            case RESULT_SUCC:
                code = toResultCodeFromHttp(response.getStatusCode());
                break;
            case RESULT_TIMEOUT:
                code = ERROR_TIMEOUT;
                break;
            case RESULT_CERT_UNTRUST:
                code = ERROR_CERT_UNTRUST;
                break;
            case RESULT_CERT_INVALID:
                code = ERROR_CERT_INVALID;
                break;
            case RESULT_CERT_EXPIRED:
                code = ERROR_CERT_EXPIRED;
                break;
        }
        return code;
    }

    protected int toResultCodeFromHttp(int httpCode) {
        int code;
        // Example: 404 maps to ERROR_AUTH (3), while 201 or 502 fall through to ERROR_UNKNOWN (8).
        switch (httpCode) {
            case 200:
                code = ERROR_SUCCESS;
                break;
            case 402:
                code = ERROR_PAYMENT;
                break;
            case 401:
            case 403:
            case 404:
                code = ERROR_AUTH;
                break;
            case 406:
                code = ERROR_NOT_ACCEPTABLE;
                break;
            case 407:
                code = ERROR_PROXY_AUTH;
                break;
            case 408:
                code = ERROR_TIMEOUT;
                break;
            case 500:
                code = ERROR_SERVER;
                break;
            case 423:
                code = ERROR_LOCKED;
                break;
            default:
                code = ERROR_UNKNOWN;
                break;
        }
        return code;
    }

    @Override
    public String toString() {
        // Uses the class's hash code, not the instance's, so every instance of one subclass prints
        // the same text.
        return String.format("%s@%d", getClass().getSimpleName(), getClass().hashCode());
    }
}
