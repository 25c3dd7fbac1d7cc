/*
 * Declares the Java side of a native client library: audio, client and session lifecycle, server
 * discovery and connection, input and clipboard forwarding, and options. Every method is a static
 * native call. These calls bind only after the static initializer has loaded four shared
 * libraries, so the first use of the class triggers the loading. Several calls take bean objects
 * and arrays from the caller.
 */
package com.galsario.remote;

import android.content.Context;

import com.galsario.remote.bean.AudioFormatBean;
import com.galsario.remote.bean.BenchmarkBean;
import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.bean.SessionCmdBean;
import com.galsario.remote.bean.SessionDataBean;
import com.galsario.remote.utils.StLogger;

public class JNILib {
    private static final String TAG = "Lib-Client-JNI";
    private static final StLogger mLogger = StLogger.getLogger(TAG, StLogger.LEVEL_DEBUG);

    public static native boolean nativeAudioCheck();

    public static native void nativeAudioClose();

    public static native boolean nativeAudioGetShortArray(short[] sArr, long j);

    public static native boolean nativeAudioInit(AudioFormatBean audioFormatBean);

    public static native void nativeAudioStart();

    public static native void nativeAudioStop();

    public static native void nativeClientClose(boolean z);

    public static native void nativeClientInit();

    public static native int nativeConnectToServer(ServerBean serverBean, boolean z, ServerInfoBean serverInfoBean);

    public static native void nativeDebugDumpAlloc();

    public static native void nativeGetBenchmark(BenchmarkBean benchmarkBean, int i);

    public static native int nativeGetClientEnvCapMask();

    public static native int nativeGetDataChannel(byte[] bArr, long j);

    public static native boolean nativeGetServerItem(ServerBean serverBean);

    public static native int nativeGetSessionST();

    public static native void nativeInitTrackingParam(String[] strArr);

    public static native ServerBean[] nativeLiteHandshake(ServerBean[] serverBeanArr, int i, boolean z);

    public static native ServerBean[] nativeLocalProbeServer(long j, int i, byte[] bArr);

    public static native void nativeSendClipboardData(String str);

    public static native void nativeSendJoystickEvent(int i, long j, long j2);

    public static native void nativeSendKeyboardEvent(int i, int i2, int i3);

    public static native void nativeSendMouseEvent(int i, int i2, int i3, int i4);

    public static native void nativeSendMouseEventX(int i, long j, long j2);

    public static native void nativeSendProfileData(String str, int i, byte[] bArr);

    /**
     * The session command and data calls report success as a boolean.
     */
    public static native boolean nativeSessionCmdRead(SessionCmdBean sessionCmdBean);

    public static native boolean nativeSessionCmdSend(SessionCmdBean sessionCmdBean);

    public static native boolean nativeSessionDataRead(SessionDataBean sessionDataBean);

    public static native boolean nativeSessionDataSend(SessionDataBean sessionDataBean);

    public static native void nativeSessionOTMStart();

    public static native void nativeSessionOTMStop();

    public static native void nativeSessionStart();

    public static native int nativeSessionStatusWait();

    public static native void nativeSessionStop();

    /**
     * Called first by ClientBootstrap.initialize, before any option is set.
     */
    public static native boolean nativeSetContext(Context context);

    /**
     * ClientBootstrap uses this with option 21 to pass the board platform.
     */
    public static native void nativeSetOption(int i, int i2);

    public static native void nativeSetOptionValue(int i, String str);

    public static native void nativeSetPolicy(int i);

    public static native boolean nativeWakeOnLAN(String str, byte[] bArr, int i);

    public static native void nativeWindowSizeChanged(int i, int i2, int i3, int i4);

    static {
        init();
    }

    /**
     * Loads the libraries in the order listed; if any one is missing, loadLibrary throws
     * UnsatisfiedLinkError and the class cannot be initialized.
     */
    public static void init() {
        System.loadLibrary("opencrypto");
        System.loadLibrary("openssl");
        System.loadLibrary("galsario2-ffmpeg");
        System.loadLibrary("iris-jni");
    }
}
