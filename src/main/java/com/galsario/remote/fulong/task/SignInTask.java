/*
 * Single-request sign-in: the start step submits an ActivateRequest built from the account,
 * password and device id. On a 401 or 422 reply the XML error body is parsed into the task's
 * messages, and the calling thread then sleeps two seconds before the reply is passed on. Status
 * mapping is also refined so 202, 404 and 403 get codes of their own, numbered from
 * ERROR_TASK_BASE.
 */
package com.galsario.remote.fulong.task;

import android.os.SystemClock;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.HttpStatusCodes;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.request.ActivateRequest;
import com.galsario.remote.fulong.xml.FulongErrors;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class SignInTask extends FulongTask {
    public static final int RESULT_NOT_FOUND = 14;
    public static final int RESULT_FORBIDDEN = 15;
    public static final int RESULT_ACCEPTED = 16;

    public SignInTask(ApiConfig session, String user, String password, String deviceId) {
        super(session);
        this.account = user;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    protected int toResultCodeFromHttp(int httpCode) {
        // Example: 403 maps to ERROR_AUTH (3) in the base and is replaced by RESULT_FORBIDDEN
        // (15), while 401 keeps ERROR_AUTH.
        int code = super.toResultCodeFromHttp(httpCode);
        switch (httpCode) {
            case 202:
                code = RESULT_ACCEPTED;
                break;
            case 404:
                code = RESULT_NOT_FOUND;
                break;
            case 403:
                code = RESULT_FORBIDDEN;
                break;
        }
        return code;
    }

    @Override
    protected boolean onHttpResult(int requestCode, StHttpExecutor.StHttpResult result, HttpResponse2 response) {
        switch (requestCode) {
            case STEP_START:
                submit(STEP_NEXT, new ActivateRequest(getSession(), account, password, deviceId));
                break;
            case STEP_NEXT:
                if (result == StHttpExecutor.StHttpResult.RESULT_SUCC) {
                    // Other statuses, including 200, need no work here; the result code alone
                    // reports them.
                    switch (response.getStatusCode()) {
                        case HttpStatusCodes.UNAUTHORIZED:
                        case 422:
                            Serializer serializer = new Persister();
                            try {
                                FulongErrors errors = serializer.read(FulongErrors.class, response.getStream(), false);
                                setMessages(errors.getErrorMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The 2000 ms pause blocks the thread calling onHttpResult and runs
                            // even when parsing the error body fails.
                            SystemClock.sleep(2000);
                            break;
                    }
                }
                break;
        }
        // Returns the base's false, so the request leaves the pending set and the result listener
        // sees finished true.
        return super.onHttpResult(requestCode, result, response);
    }

    private String account;
    private String password;
    private String deviceId;
}
