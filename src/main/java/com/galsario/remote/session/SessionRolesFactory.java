/*
 * Picks a session role controller from the server info, and also declares the control-capability
 * modes and two Observer marker interfaces.
 */
package com.galsario.remote.session;

import java.util.Observer;

import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.utils.StLogger;

public class SessionRolesFactory {

    static final StLogger logger = StLogger.getLogger("Lib.Client-Session", StLogger.LEVEL_DEBUG);

    public static SessionRoleController createRoles(final ServerBean serverInfo) {
        // Null server info yields a null controller, which callers must handle.
        if ( serverInfo == null ) return null;

        // A shared server gets AudienceRole. Otherwise, because && binds tighter than ||,
        // HostSharingRole is chosen when meetings are supported and one is running, or when a
        // meeting is requested; DefaultHostRole is the fallback.
        if (serverInfo.isShared())
            return new AudienceRole();
        else if (serverInfo.isSupportMeeting() && serverInfo.isMeeting() || serverInfo.isRequestMeeting())
            return new HostSharingRole();
        else
            return new DefaultHostRole();
    }

    public static enum SessionRolesControlCap
    {
        DEFAULT_HOST_MODE,
        HOST_SHARING_W_CONTROL,
        HOST_SHARING_WO_CONTROL,
        AUDIENCE_W_CONTROL,
        AUDIOENCE_WO_CONTROL,
    }

    public interface InputChangeObserver extends Observer{

    }

    public interface AudioChangeObserver  extends Observer{

    }


}
