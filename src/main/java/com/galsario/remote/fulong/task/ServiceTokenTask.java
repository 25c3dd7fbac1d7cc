/*
 * Two-step workflow that obtains a service token and then registers an event with it. The start
 * step submits a CreateServiceRequest; on a successful transport result the token is read from the
 * XML body, from a service document on status 200 or from the first entry of a suggestion list on
 * 416, and passed into a ServiceEventRequest. If that second call fails or returns anything but
 * 200 the token is cleared, so getToken gives a value only while step two is pending or after it
 * succeeded.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.request.CreateServiceRequest;
import com.galsario.remote.fulong.request.ServiceEventRequest;
import com.galsario.remote.fulong.xml.FulongServiceSuggestionXML;
import com.galsario.remote.fulong.xml.FulongServiceXML;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ServiceTokenTask extends FulongTask {
    private final static int STEP_TOKEN = 1;
    private final static int STEP_EVENT = 2;
    private final int maxRetries = 2;
    /**
     * Both id initial values are always replaced by the constructor arguments.
     */
    private int groupId = 2;
    private int serviceId = 2;
    private String token;

    public ServiceTokenTask(ApiConfig session, int group, int serviceId) {
        super(session);
        this.groupId = group;
        this.serviceId = serviceId;
    }

    public String getToken() {
        return token;
    }

    @Override
    protected boolean onHttpResult(int requestCode, StHttpExecutor.StHttpResult result, HttpResponse2 response) {
        switch (requestCode) {
            case STEP_START:
                // Sent under request code STEP_TOKEN, which equals FulongTask.STEP_NEXT (1).
                submit(STEP_TOKEN, new CreateServiceRequest(getSession(), 2, groupId, serviceId, null));
                break;
            case STEP_TOKEN:
                // A failed transport result ends the workflow here: no event request is sent.
                if (result == StHttpExecutor.StHttpResult.RESULT_SUCC) {
                    String token = null;
                    Serializer serializer = new Persister();
                    // Any status other than 200 or 416 leaves token null, and the event request is
                    // then sent with a null token, giving a name of STV-null.
                    switch (response.getStatusCode()) {
                        case 200:
                            try {
                                FulongServiceXML service = serializer.read(FulongServiceXML.class, response.getStream(), false);
                                token = service.getToken();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 416:
                            try {
                                FulongServiceSuggestionXML suggestion = serializer.read(FulongServiceSuggestionXML.class, response.getStream(), false);
                                // get(0) throws on an empty suggestion list, and the catch leaves
                                // token null.
                                token = suggestion.getToken().get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // Stored before the follow-up request, so getToken returns it while step two
                    // is in flight.
                    ServiceTokenTask.this.token = token;
                    submit(STEP_EVENT, new ServiceEventRequest(
                            getSession(),
                            token,
                            serviceId,
                            1,
                            "STV-" + token,
                            "Android STV meeting " + token,
                            0));
                }
                break;
            case STEP_EVENT:
                if (result != StHttpExecutor.StHttpResult.RESULT_SUCC || response.getStatusCode() != 200) {
                    token = null;
                }
                break;
        }
        // The base always returns false, so every reply is removed from the pending set and counts
        // toward finished.
        return super.onHttpResult(requestCode, result, response);
    }

}
