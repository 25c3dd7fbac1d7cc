/*
 * Runs a background thread that takes one remote server session from an idle native layer to a
 * connected one and reports the outcome once. setSessionData must supply the server bean and
 * status before start(), because serverBean is read from the first check on. run calls
 * runConnectFlow, which does these steps in order: wait for the native session state, the
 * shared-auth check, the validity check, the password check and the relay check. Any of these
 * steps can stop the flow after setting errorCode. The flow then either retries a pre-login
 * handshake or connects directly through JNILib. Unless the thread was interrupted, the listener
 * gets connectState, sessionId and errorCode, and interrupt() cancels the blocking task waiters
 * before setting the interrupt flag.
 */
package com.galsario.remote.progress;

import android.content.Context;
import android.text.TextUtils;

import com.galsario.remote.ClientBootstrap;
import com.galsario.remote.JNILib;
import com.galsario.remote.ProductFeature;
import com.galsario.remote.bean.ProgressStateBean;
import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.bean.ServerStatusBean;
import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.task.FeaturesTask;
import com.galsario.remote.fulong.task.FulongTask;
import com.galsario.remote.fulong.task.NamedTask;
import com.galsario.remote.fulong.task.RelayTask;
import com.galsario.remote.fulong.task.ServiceInfoTask;
import com.galsario.remote.fulong.task.TaskWaiter;
import com.galsario.streamer.network.NetworkUtils;
import com.galsario.remote.utils.StKeyManager;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.StXMLParser;
import com.galsario.remote.utils.ThreadHelper;
import com.galsario.remote.utils.TypeConversion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class STSessionConnectThread extends ThreadHelper {
    private final static StLogger LOG = StLogger.getLogger("Lib.Client-STConnector", StLogger.LEVEL_VERBOSE);
    /**
     * Set just before the native connect call; endTime is set only when that call returns
     * ERROR_NONE, so it stays null after a failed or skipped connect.
     */
    private Date startTime;
    private Date endTime;

    /**
     * Holds a local negative code, 23 from the force-auth check, or the raw result of
     * nativeConnectToServer; it stays ERROR_NONE if the flow stops in waitSessionIdle.
     */
    private int errorCode = ERROR_NONE;
    protected OnStateChangedListener stateListener;
    /**
     * Starts at STATE_ERROR. runConnectFlow sets it to STATE_COMPLETED only when the final connect
     * step succeeds, so every early return reports failure.
     */
    private int connectState = ProgressState.STATE_ERROR;
    private ServerBean serverBean = null;
    private ServerStatusBean serverStatus = null;
    /**
     * Client-wide settings read once in the constructor; they supply login id, password, token and
     * Context to every task and key step.
     */
    private ApiConfig appSession = null;
    /**
     * Replaced with a new bean on each doSessionConnect call and filled by the native connect,
     * which also records the auth result in it.
     */
    private ServerInfoBean serverInfo = null;
    /**
     * Kept as a field rather than a local so interrupt() can cancel the relay lookup that
     * doResolveRelayInfo is blocked on.
     */
    private TaskWaiter relayWaiter = null;
    private FulongTask featureTask = null;
    private TaskWaiter pendingTask = null;
    private static final int ERROR_NONE = 0;
    private static final int ERROR_SESSION_NOT_VALID = -3;
    private static final int ERROR_SESSION_UNSUPPORTED_PP_PASSWORD = -4;
    private static final int ERROR_SESSION_FREEPP_UNAVAIL = -5;
    private static final int ERROR_SESSION_UNAVAIL = -6;
    private static final int ERROR_SESSION_MUST_INCOMPATIBLE_WAY = -97;
    private static final int ERROR_SESSION_PRIVILEGE_FORCE = -98;

    /**
     * Used only to tag log lines and the ProgressStateBean sent to the listener.
     */
    private double sessionId;

    public STSessionConnectThread(Context context, double sessionId) {
        this.appSession = ClientBootstrap.getClientInfo(context);
        this.sessionId = sessionId;
    }

    public ServerInfoBean getServerInfo() {
        return serverInfo;
    }

    public ServerBean getServerBean() {
        return serverBean;
    }

    public ServerStatusBean getServerStatus() {
        return serverStatus;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    protected void notifyStateChanged(ProgressStateBean state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }


    public void setOnStateChangedListener(
            OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    private void setServerBean(ServerBean session) {
        // The flow changes the stored bean from here on; a work-type-2 bean starts with an empty
        // relay key, which the relay lookup, the shared check or the handshake set again.
        this.serverBean = (ServerBean) session.clone();
        clearMacRelayKey();
    }

    private void setServerStatus(ServerStatusBean status) {
        this.serverStatus = status;
    }

    /**
     * Call before start(); serverBean must be non-null because runConnectFlow calls isShared on it
     * without a null check.
     */
    public void setSessionData(ServerBean session, ServerStatusBean status) {
        setServerBean(session);
        setServerStatus(status);

    }

    /**
     * Sets native session option -1 to 0 when reset is true, otherwise to 1.
     */
    private void setNativeSessionOption(Boolean reset) {
        JNILib.nativeSetOption(-1, (reset) ? (0) : (1));

    }

    private void clearMacRelayKey() {
        // Only work type 2 is affected; other beans keep their relay key.
        if (2 == serverBean.getMacWorkType()) {
            serverBean.setMacRelayKey("");
        }
    }

    @Override
    public void run() {
        if (LOG.isInfoEnabled()) {
            LOG.info("SessionConnectThread::run+ Sid=" + sessionId);
        }
        if (!isInterrupted()) {
            runConnectFlow();
        }

        if (!isInterrupted()) {
            notifyStateChanged(new ProgressStateBean(connectState, sessionId, errorCode));
        }
        if (LOG.isInfoEnabled()) {
            LOG.info("SessionConnectThread::run- Sid=" + sessionId);
        }
    }

    /**
     * Step order matters: for shared sessions the shared check rewrites serverBean (uid, IP,
     * online flag), and the validity check that follows reads those values.
     */
    private void runConnectFlow() {
        boolean ret = true;

        // A false result here means the wait was interrupted; connectState stays STATE_ERROR and
        // the steps below are skipped.
        ret = waitSessionIdle();
        if (ret) {

            if (!isInterrupted() && serverBean.isShared()) {
                ret = doSessionSharedAuthCheck();
                if (!ret) {
                    if (LOG.isWarnEnabled()) {
                        LOG.warn("SessionConnectThread::doSessionSharedAuthCheck failed Sid=" + sessionId);
                    }
                    return;
                }
            }

            if (!isInterrupted()) {
                ret = doSessionValidCheck();
                if (!ret) {
                    if (LOG.isWarnEnabled()) {
                        LOG.warn("SessionConnectThread::doSessionValidCheck failed Sid=" + sessionId);
                    }
                    return;
                }
            }

            if (LOG.isInfoEnabled()) {
                LOG.info("SessionConnectThread::doThreadConnect, Bean=" + serverBean);
            }
            if (!isInterrupted()) {
                ret = doSessionForceAuthCheck();
                if (!ret) {
                    if (LOG.isWarnEnabled()) {
                        LOG.warn("SessionConnectThread::doSessionForceAuthCheck failed Sid=" + sessionId);
                    }
                    return;
                }
            }
            // Shared sessions skip the relay check because doSessionSharedAuthCheck has already
            // copied relay data into the bean.
            if (!isInterrupted() && !serverBean.isShared()) {
                ret = doSessionRelayAbilityCheck();
                if (!ret) {
                    if (LOG.isWarnEnabled()) {
                        LOG.warn("SessionConnectThread::doSessionRelayAblityCheck failed Sid=" + sessionId);
                    }
                    return;
                }
            }

            // A status with bPreLogin goes through handshake-and-retry instead of a single direct
            // connect.
            if (!isInterrupted() && null != serverStatus && serverStatus.bPreLogin) {
                ret = doPreLogin();
            } else {
                if (!isInterrupted()) {
                    ret = doSessionConnect();
                }
            }

            // Skipped when interrupted, so the initial STATE_ERROR stays even if the connect
            // succeeded.
            if (!isInterrupted()) {
                connectState = (ret) ? ProgressState.STATE_COMPLETED
                        : ProgressState.STATE_ERROR;
            }
        }
    }

    /**
     * Polls the native session state once a second with no upper limit until it reads -1; for
     * example readings 0, 0, -1 give about two seconds of sleeping. Only an interrupt makes it
     * return false.
     */
    private boolean waitSessionIdle() {
        boolean ret = true;
        if (LOG.isDebugEnabled()) {
            LOG.debug("SessionConnectThread::waitSessionIdle+ Sid=" + sessionId);
        }

        try {
            for (; ; ) {
                if (isInterrupted()) {
                    ret = false;
                    break;
                }
                int sessionST = JNILib.nativeGetSessionST();

                if (-1 == sessionST) {
                    // Runs only on the -1 reading, setting native option -1 to 0 before the flow
                    // continues.
                    setNativeSessionOption(true);
                    break;
                }
                Thread.sleep(1000);
                if (LOG.isDebugEnabled()) {
                    LOG.debug("SessionConnectThread::waitSessionIdle SessionST:" + sessionST + " Sid=" + sessionId);
                }
            }
        } catch (InterruptedException e) {
            ret = false;
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("SessionConnectThread::waitSessionIdle- <ret>=" + ret + " Sid=" + sessionId);
        }
        return ret;
    }

    /**
     * Resolves the relay host, port and key of the server.
     */
    private boolean doResolveRelayInfo() {
        // Returns true only on ERROR_SUCCESS; result 3 sets ERROR_SESSION_UNAVAIL (-6), and any
        // other result sets ERROR_SESSION_NOT_VALID (-3).
        boolean ret = false;
        // use relay task to get internet ip
        relayWaiter = new TaskWaiter(new RelayTask(appSession,
                serverBean.getMacUid()));

        // Blocks until the task ends. interrupt() cancels relayWaiter, which unblocks this wait.
        int result = relayWaiter.await();

        switch (result) {
            case FulongTask.ERROR_SUCCESS:
                ret = true;
                // succeed
                RelayTask relayTask = (RelayTask) relayWaiter.getTask();
                try {
                    serverBean.setMacRelayKey(relayTask.getSrcKey());
                    serverBean.setMacAddr(relayTask.getHost());

                    serverBean.setMacPort(relayTask.getPort());
                    // The IP is cleared before updateMacIP is called on the bean that now holds
                    // the relay host and port.
                    serverBean.setMacIP(null);
                    serverBean.updateMacIP();

                } catch (Exception e) {
                    LOG.error("STSessionConnectThread::doResolveRelayInfo set relay info failed", e);
                    ret = true;
                }
                break;
            case 3:
                // not avail
                errorCode = ERROR_SESSION_UNAVAIL;
                break;
            default:
                // failed in fetching
                errorCode = ERROR_SESSION_NOT_VALID;
                break;
        }
        return ret;
    }

    /**
     * Starts FeaturesTask without waiting for it and returns false; the task is kept in
     * featureTask so interrupt() can stop it.
     */
    private boolean doFeatureCheck() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("SessionConnectThread::doFeatureCheck: Sid=" + sessionId);
        }
        featureTask = new FeaturesTask(appSession);
        featureTask.start();
        return false;
    }


    /**
     * Passes only when the bean has a non-empty uid, a non-empty IP and the online flag set; every
     * other case, null bean included, sets ERROR_SESSION_NOT_VALID.
     */
    private boolean doSessionValidCheck() {
        boolean ret = false;

        if (null == serverBean) {
            errorCode = ERROR_SESSION_NOT_VALID;
        } else if (!TextUtils.isEmpty(serverBean.getMacUid())
                &&
                !TextUtils.isEmpty(serverBean.getMacIP()) &&
                serverBean.getMacOnline()) {
            ret = true;
        } else {
            errorCode = ERROR_SESSION_NOT_VALID;
        }
        return ret;
    }

    private void submitLocalMac() {
        // If no address is found, NetworkUtils.EMPTY_MAC_ADDRESS is used; colons are then
        // stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
        String macStr = NetworkUtils.getMacAddress(appSession.getContext(), NetworkUtils.EMPTY_MAC_ADDRESS);
        macStr = macStr.replaceAll("[:]", "");
        NamedTask nm = new NamedTask(appSession, macStr);
        TaskWaiter macSubmitAwaiter = new TaskWaiter(nm);
        // Blocks until the submit task ends; the result is not checked, so the shared check goes
        // on in either case.
        macSubmitAwaiter.await();
    }

    /**
     * For shared beans, posts the local MAC, fetches service info with the shared token, and
     * copies the first work-type-2 server found into serverBean as a relay session with the shared
     * credential and host. Task failure or no such server sets ERROR_SESSION_NOT_VALID.
     */
    private boolean doSessionSharedAuthCheck() {
        boolean status = false;
        if (LOG.isDebugEnabled()) {
            LOG.debug("doSessionSharedAuthCheck+");
        }
        // Non-shared beans pass at once; runConnectFlow calls this only for shared beans.
        if (!serverBean.isShared()) {
            LOG.debug("STSessionConnectThread::doSessionSharedAuthCheck server not shared, mSessionBean:" + serverBean.toLessString());
            status = true;
        } else {
            submitLocalMac();
            ServiceInfoTask getSer = new ServiceInfoTask(appSession, serverBean.getSharedToken());

            TaskWaiter servAwiter = new TaskWaiter(getSer);
            if (FulongTask.ERROR_SUCCESS == servAwiter.await()) {
                // succeed
                if (LOG.isDebugEnabled()) {
                    LOG.debug("STSessionConnectThread::doSessionSharedAuthCheck name:" + getSer.getServer().getName());
                }
                List<ServerBean> internetList = StXMLParser.convertToServerBeans(getSer.getServer(), appSession, false, null);
                ServerBean srv = null;
                // Only the first matching bean is taken; beans with other work types are ignored.
                if (null != internetList && internetList.size() > 0) {
                    for (ServerBean bean : internetList) {
                        if (2 == bean.getMacWorkType()) {
                            srv = bean;
                            break;
                        }
                    }
                }

                if (null != srv) {
                    // replace serverbean
                    serverBean.setMacUid(srv.getMacUid());
                    serverBean.setMacServerType(srv.getMacServerType());
                    serverBean.setMacName(srv.getMacName());
                    serverBean.setMacOnline(true);
                    serverBean.setMacIP(srv.getMacIP());
                    serverBean.setMacPort(srv.getMacPort());
                    serverBean.setMacRelayKey(srv.getMacRelayKey());
                    serverBean.setMacWorkType(ServerBean.WORK_TYPE_RELAY);
                    serverBean.setSharedCredential(getSer.getCredential());
                    serverBean.setSharedHostName(getSer.getHost());
                    status = true;
                }

            }
            if (!status) {
                this.errorCode = ERROR_SESSION_NOT_VALID;
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("doSessionSharedAuthCheck-" + ", ret=" + status);
            }
        }
        return status;
    }

    /**
     * Beans other than work type 2 pass untouched. With the product feature enabled, the result is
     * that of the relay lookup; otherwise doFeatureCheck returns false and the check fails with
     * ERROR_SESSION_FREEPP_UNAVAIL (-5).
     */
    private boolean doSessionRelayAbilityCheck() {
        boolean ret = true;

        if (2 == serverBean.getMacWorkType()) {
            if (!ProductFeature.isEnabled() && !doFeatureCheck()) {
                ret = false;
                errorCode = ERROR_SESSION_FREEPP_UNAVAIL;
            } else {
                ret = doResolveRelayInfo();
            }
        }
        return ret;
    }

    private boolean doSessionForceAuthCheck() {
        boolean ret = true;

        // A status that requires a password with an empty bean password fails with
        // ERROR_SESSION_UNSUPPORTED_PP_PASSWORD (-4); with no status, or no requirement, the check
        // passes.
        if (null != this.serverStatus && serverStatus.bPWDRequired) {
            if (TextUtils.isEmpty(serverBean.getMacPwd())) {
                ret = false;
                errorCode = ERROR_SESSION_UNSUPPORTED_PP_PASSWORD;
            }
        }
        return ret;
    }

    private boolean doPreLogin() {

        boolean ret = false;
        // Up to three attempts, each preceded by a 10 s sleep, so the first try waits 10 s and the
        // third starts about 30 s in. An interrupt during the sleep restores the interrupt flag
        // and ends the retries.
        for (int i = 0; i < 3; ++i) {
            try {
                Thread.sleep(10 * 1000);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                return ret;
            }
            if (LOG.isInfoEnabled()) {
                LOG.info("STSessionConnectThread::doPreLogin: reTry["
                        + i + "]");
            }
            // Group and relay beans get a fresh relay lookup on every attempt; its return value is
            // not used, and the handshake result alone decides whether to connect.
            if (serverBean.isGroup() || serverBean.getMacWorkType() == ServerBean.WORK_TYPE_RELAY) {
                resolveRelayInfo();
            }
            if (!isInterrupted()) {
                ret = doSessionHandshake();
            }
            if (ret && !isInterrupted()) {
                ret = doSessionConnect();
                if (ret) {
                    return ret;
                }
            }
            if (LOG.isInfoEnabled()) {
                LOG.info("STSessionConnectThread::doPreLogin: reTry["
                        + i + "] failed");
            }
        }
        return ret;
    }

    private boolean resolveRelayInfo() {

        return doResolveRelayInfo();
    }

    /**
     * Group beans skip the handshake, leave decorated null and so return false. For other beans
     * the native handshake runs with maxPing 5 and no delay, and the first result's IP, port, work
     * type and non-empty relay key are copied into serverBean.
     */
    private boolean doSessionHandshake() {
        boolean status = true;
        if (LOG.isDebugEnabled()) {
            LOG.debug("SessionConnectThread::doSessionHandshake+");
        }
        ServerBean[] decorated = null;
        List<ServerBean> serverlist = new ArrayList<ServerBean>();
        serverlist.add(serverBean);
        if (!serverBean.isGroup()) {
            // The login id bytes only need to be non-empty for liteHandshake to call the native
            // code.
            decorated = liteHandshake(serverlist, 5, false, appSession.getLoginId().getBytes());
        }
        if (null != decorated && decorated.length > 0) {
            serverBean.setMacIP(decorated[0].getMacIP());
            serverBean.setMacPort(decorated[0].getMacPort());
            serverBean.setMacOnline(true);
            serverBean.setMacWorkType(decorated[0].getMacWorkType());
            if (!TextUtils.isEmpty(decorated[0].getMacRelayKey())) {
                serverBean.setMacRelayKey(decorated[0].getMacRelayKey());
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("SessionConnectThread::doSessionHandshake IP:" + serverBean.getMacIP() +
                        " port:" + serverBean.getMacPort() + " workType:" + serverBean.getMacWorkType());
            }
        } else {
            status = false;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("SessionConnectThread:doSessionHandshake-" + " status:" + status);
        }
        return status;
    }

    private boolean doSessionConnect() {
        int result = ERROR_NONE;

        boolean ret = false;

        if (LOG.isDebugEnabled()) {
            LOG.debug("SessionConnectThread::doSessionConnect+"
                    + " Sid=" + sessionId + ", Bean=" + serverBean);
        }
        String pporloginId = appSession.getLoginId();
        String pporPassword = appSession.getPassword();
        String serverPassword = serverBean.getMacPwd();

        // The auth key is derived from the bean and three credentials: the app login id, the app
        // password and the server password.
        byte[] authKey = StKeyManager.sha1AuthFactory.createAuthKey(serverBean, pporloginId,
                pporPassword, serverPassword);
        serverBean.setMacAuthKey(authKey);

        // Width and height come from the current display metrics, before the resolution is read
        // below.
        serverBean.calculateWidthAndHeight(appSession.getContext().getResources().getDisplayMetrics());

        // isSessionNative is true when the bean's resolution equals RESOLUTION_CLIENT_NATIVE.
        boolean isSessionNative = serverBean.getMacResolution().equals(ServerBean.RESOLUTION_CLIENT_NATIVE);

        // bNeedDelay adds a fixed 4 s pause before connecting, and an interrupt during it stops
        // the connect.
        if (null != serverStatus && serverStatus.bNeedDelay) {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return ret;
            }
        }

        serverInfo = new ServerInfoBean();

        if (ProductFeature.isEnabled()) {
            // When bit 1 of the force-auth flags is set and the app password differs from the
            // server password, ignoring case, the connect is refused with errorCode 23 before any
            // native call.
            if ((serverBean.getMacForceAuth() & 1) > 0
                    &&
                    !pporPassword.equalsIgnoreCase(serverPassword)) {
                errorCode = 23;
                return ret;
            }
            byte[] helloKey = null;
            // Group beans get no hello key; shared beans decode their hex credential (a decode
            // error is logged and leaves the key null); others derive the key from the force-auth
            // flags and credentials.
            if (!serverBean.isGroup()) {
                if (this.serverBean.isShared()) {
                    try {
                        helloKey = TypeConversion.hexToBytes(serverBean.getSharedCredential());
                    } catch (Exception e) {
                        LOG.error("STSessionConnectThread::doSessionConnect generate share credential failed", e);
                    }
                } else {
                    helloKey = StKeyManager.sha1AuthFactory.createHelloKey(serverBean.getMacForceAuth(), pporloginId,
                            pporPassword, serverPassword);
                }
                serverBean.setMacHelloKey(helloKey);
            }

            if (LOG.isDebugEnabled()) {
                LOG.debug("HelloKey:<" + (helloKey == null ? 0 : helloKey.length) + " bytes>");
            }

            // Shared sessions connect under the shared token; other sessions use the app token.
            if (this.serverBean.isShared()) {
                serverBean.setMacSCUUID(serverBean.getSharedToken());
            } else {
                serverBean.setMacSCUUID(appSession.getToken());
            }
        }

        startTime = new Date();
        // The native result is stored in serverInfo and errorCode; any nonzero value is returned
        // as failure.
        serverInfo.mAuthResult = result = JNILib.nativeConnectToServer(
                serverBean, isSessionNative, serverInfo);
        errorCode = result;

        if (ERROR_NONE == result) {
            endTime = new Date();
            ret = true;
            // The comparison is strict, so 1920x1080 passes while 2560x1440 sets
            // ERROR_SESSION_MUST_INCOMPATIBLE_WAY (-97) and fails a connect that itself succeeded.
            if (null != serverStatus && serverStatus.bNeedChkResolution
                    && (serverInfo.getWidth() > 1920 || serverInfo.getHeight() > 1080)) {
                errorCode = ERROR_SESSION_MUST_INCOMPATIBLE_WAY;
                ret = false;
            }

            // reject these native server versions when the status asks for a version check
            if (null != serverStatus && serverStatus.bNeedChkVersion &&
                    (33554436 == serverInfo.getVersion() ||
                            33554438 == serverInfo.getVersion())) {
                errorCode = ERROR_SESSION_PRIVILEGE_FORCE;
                ret = false;
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("SessionConnectThread::doSessionConnect-"
                    + " <ret>=" + errorCode + " Sid=" + sessionId);
        }
        return ret;

    }

    @Override
    public void interrupt() {
        if (relayWaiter != null) {
            this.relayWaiter.cancel();
        }
        if (featureTask != null) {
            this.featureTask.stop();
        }
        if (pendingTask != null) {
            this.pendingTask.cancel();
        }
        super.interrupt();
    }

    /**
     * Returns null without native work when the list is null or empty, or when macUid is null or
     * empty; macUid only gates the call and is not passed to the native handshake.
     */
    public static ServerBean[] liteHandshake(List<ServerBean> sbList,
                                             int maxPing, boolean bAddDelay, byte[] macUid) {
        ServerBean[] result = null;
        if (null != sbList && sbList.size() != 0 && macUid != null
                && macUid.length != 0) {
            result = JNILib.nativeLiteHandshake(
                    sbList.toArray(new ServerBean[sbList.size()]), maxPing,
                    bAddDelay);
        }
        return result;
    }

    /**
     * onStateChanged is called on this worker thread, not on the thread that started it, and at
     * most once per run.
     */
    public interface OnStateChangedListener {
        void onStateChanged(ProgressStateBean result);
    }
}
