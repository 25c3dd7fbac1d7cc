/* Stand-in for the remote viewer's native library "iris-jni" (com.galsario.remote.JNILib,
 * SessionContext and SystemInfo.getProperty). It keeps the session state the Java side asks about:
 * nativeConnectToServer answers from the ServerBean it is given, without a network connect
 * (issue 10 makes it reach a host); the blocking reads wait until the session stops; input is
 * printed to stderr. No video is decoded and no audio is produced. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>

#define SESSION_IDLE (-1)
#define SESSION_CONNECTED 1
#define SESSION_STARTED 2

/* nativeConnectToServer's answers: 0 connected; anything but 0, 1, 2 and -1 is a failure. */
#define CONNECT_OK 0
#define CONNECT_FAILED 3

/* Remote screen size when the bean asks for none (server_native gives 0x0). */
#define DEFAULT_WIDTH 1280
#define DEFAULT_HEIGHT 720

/* BenchmarkBean.m_conn_type */
#define CONN_TYPE_LAN 1
#define CONN_TYPE_RELAY 6

#define OPTION_COUNT 32
#define OPTION_RENDER_TYPE 0
#define OPTION_DECODER_TYPE 13

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t changed = PTHREAD_COND_INITIALIZER;
static int session_state = SESSION_IDLE;
static int work_type;
static int options[OPTION_COUNT];
static int policy;
static int audio_on;

static void set_state(int state)
{
    pthread_mutex_lock(&lock);
    session_state = state;
    pthread_cond_broadcast(&changed);
    pthread_mutex_unlock(&lock);
}

/* Blocks while a session is connected or running; returns once it is idle. */
static void wait_until_idle(void)
{
    pthread_mutex_lock(&lock);
    while (session_state != SESSION_IDLE)
        pthread_cond_wait(&changed, &lock);
    pthread_mutex_unlock(&lock);
}

static jint get_int(JNIEnv *env, jobject obj, const char *name)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    return (*env)->GetIntField(env, obj, f);
}

static void set_int(JNIEnv *env, jobject obj, const char *name, jint value)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    (*env)->SetIntField(env, obj, f, value);
}

/* ---- client and options ---- */

JNIEXPORT jboolean JNICALL Java_com_galsario_remote_JNILib_nativeSetContext(JNIEnv *env, jclass cls, jobject context)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeClientInit(JNIEnv *env, jclass cls)
{
    set_state(SESSION_IDLE);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeClientClose(JNIEnv *env, jclass cls, jboolean release)
{
    set_state(SESSION_IDLE);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSetOption(JNIEnv *env, jclass cls, jint option, jint value)
{
    if (option == -1) {        /* reset, before a connect and on cancel */
        memset(options, 0, sizeof options);
        return;
    }
    if (option >= 0 && option < OPTION_COUNT)
        options[option] = value;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSetPolicy(JNIEnv *env, jclass cls, jint value)
{
    policy = value;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeInitTrackingParam(JNIEnv *env, jclass cls, jobjectArray params)
{
}

/* ---- connect and session ---- */

JNIEXPORT jint JNICALL Java_com_galsario_remote_JNILib_nativeGetSessionST(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    int state = session_state;
    pthread_mutex_unlock(&lock);
    return state;
}

JNIEXPORT jint JNICALL Java_com_galsario_remote_JNILib_nativeConnectToServer(JNIEnv *env, jclass cls, jobject server, jboolean clientNative, jobject info)
{
    jclass beanClass = (*env)->GetObjectClass(env, server);
    jstring ip = (*env)->GetObjectField(env, server, (*env)->GetFieldID(env, beanClass, "macIP", "Ljava/lang/String;"));
    int port = get_int(env, server, "macPort");
    if (ip == NULL || port <= 0 || port > 65535)
        return CONNECT_FAILED;

    const char *host = (*env)->GetStringUTFChars(env, ip, NULL);
    fprintf(stderr, "iris-jni: connect %s:%d\n", host, port);
    (*env)->ReleaseStringUTFChars(env, ip, host);

    int width = get_int(env, server, "macResolutionWidth");
    int height = get_int(env, server, "macResolutionHeight");
    set_int(env, info, "mWidth", width > 0 ? width : DEFAULT_WIDTH);
    set_int(env, info, "mHeight", height > 0 ? height : DEFAULT_HEIGHT);
    set_int(env, info, "mType", get_int(env, server, "macServerType"));
    set_int(env, info, "mVersion", 0);
    work_type = get_int(env, server, "macWorkType");
    set_state(SESSION_CONNECTED);
    return CONNECT_OK;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSessionStart(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    if (session_state == SESSION_CONNECTED)
        session_state = SESSION_STARTED;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSessionStop(JNIEnv *env, jclass cls)
{
    set_state(SESSION_IDLE);
}

/* Returns when the session ends: 0 = closed here (-1 cancel, -2 drop, ... would come from a host). */
JNIEXPORT jint JNICALL Java_com_galsario_remote_JNILib_nativeSessionStatusWait(JNIEnv *env, jclass cls)
{
    wait_until_idle();
    return 0;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSessionOTMStart(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSessionOTMStop(JNIEnv *env, jclass cls)
{
}

/* No host sends commands or data here: the reads return false once the session stops. */
JNIEXPORT jboolean JNICALL Java_com_galsario_remote_JNILib_nativeSessionCmdRead(JNIEnv *env, jclass cls, jobject cmd)
{
    wait_until_idle();
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_galsario_remote_JNILib_nativeSessionDataRead(JNIEnv *env, jclass cls, jobject data)
{
    wait_until_idle();
    return JNI_FALSE;
}

/* Only called after a data read announced a payload, which never happens here. */
JNIEXPORT jint JNICALL Java_com_galsario_remote_JNILib_nativeGetDataChannel(JNIEnv *env, jclass cls, jbyteArray buffer, jlong size)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeGetBenchmark(JNIEnv *env, jclass cls, jobject bench, jint interval)
{
    set_int(env, bench, "m_conn_type", work_type == 2 ? CONN_TYPE_RELAY : CONN_TYPE_LAN);
}

/* ---- audio: 16-bit stereo at 44.1 kHz, but no samples arrive before the session stops ---- */

JNIEXPORT jboolean JNICALL Java_com_galsario_remote_JNILib_nativeAudioInit(JNIEnv *env, jclass cls, jobject format)
{
    set_int(env, format, "sampleRate", 44100);
    set_int(env, format, "sampleBits", 16);
    set_int(env, format, "frameSize", 1024);
    set_int(env, format, "channels", 2);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_galsario_remote_JNILib_nativeAudioGetShortArray(JNIEnv *env, jclass cls, jshortArray samples, jlong count)
{
    wait_until_idle();
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeAudioStart(JNIEnv *env, jclass cls)
{
    audio_on = 1;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeAudioStop(JNIEnv *env, jclass cls)
{
    audio_on = 0;
}

/* ---- input: printed ---- */

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSendKeyboardEvent(JNIEnv *env, jclass cls, jint action, jint code, jint extra)
{
    fprintf(stderr, "iris-jni: key action=%d code=%d %d\n", action, code, extra);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSendMouseEvent(JNIEnv *env, jclass cls, jint event, jint x, jint y, jint index)
{
    fprintf(stderr, "iris-jni: mouse event=%d x=%d y=%d index=%d\n", event, x, y, index);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSendMouseEventX(JNIEnv *env, jclass cls, jint event, jlong p1, jlong p2)
{
    fprintf(stderr, "iris-jni: mouse event=%d p1=%lld p2=%lld\n", event, (long long) p1, (long long) p2);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSendClipboardData(JNIEnv *env, jclass cls, jstring text)
{
    if (text == NULL)
        return;
    const char *t = (*env)->GetStringUTFChars(env, text, NULL);
    fprintf(stderr, "iris-jni: clipboard %s\n", t);
    (*env)->ReleaseStringUTFChars(env, text, t);
}

/* ---- SessionContext: no renderer, so getRenderObject answers 0 ---- */

JNIEXPORT jint JNICALL Java_com_galsario_remote_SessionContext_realize(JNIEnv *env, jobject self, jint sessionId)
{
    set_int(env, self, "pSessionObject", sessionId);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_galsario_remote_SessionContext_getRenderObject(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_galsario_remote_SessionContext_getDecoderType(JNIEnv *env, jobject self)
{
    return options[OPTION_DECODER_TYPE];
}

JNIEXPORT jint JNICALL Java_com_galsario_remote_SessionContext_getRenderType(JNIEnv *env, jobject self)
{
    return options[OPTION_RENDER_TYPE];
}

JNIEXPORT void JNICALL Java_com_galsario_remote_SessionContext__1setZoom(JNIEnv *env, jobject self, jfloat zoom, jfloat offsetX, jfloat offsetY)
{
}

/* ---- SystemInfo.getProperty: the platform's system properties (android.os.SystemProperties) ---- */

JNIEXPORT jstring JNICALL Java_com_galsario_remote_utils_SystemInfo_getProperty(JNIEnv *env, jclass cls, jstring name)
{
    jclass props = (*env)->FindClass(env, "android/os/SystemProperties");
    if (props == NULL) {
        (*env)->ExceptionClear(env);
        return (*env)->NewStringUTF(env, "");
    }
    jmethodID get = (*env)->GetStaticMethodID(env, props, "get", "(Ljava/lang/String;)Ljava/lang/String;");
    return (*env)->CallStaticObjectMethod(env, props, get, name);
}
