/* Stand-in for the remote viewer's native library "iris-jni" (com.galsario.remote.JNILib,
 * SessionContext and SystemInfo.getProperty). nativeConnectToServer connects over TCP to the host
 * the ServerBean names and speaks the viewer side of the host-viewer line protocol (plain text
 * lines): it sends "JOIN <nickname>", and the host answers "OK <width> <height>", "FULL" or
 * "REFUSED". While the session lasts, a reader thread takes the host's "CONTROL <1|0>" lines to the
 * command channel and its "CLIPBOARD <text>" lines to the data channel (as clipboard data), and key
 * and mouse input goes to the host as "KEY <down> <keycode>" and "TOUCH <action> <x> <y>" lines;
 * the session ends on nativeSessionStop or when the host closes.
 * No video is decoded: the renderer it reports fills bitmaps with one plain frame of the remote
 * size. No audio is produced. What the viewer hands it is kept in a record that tests read. */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <netinet/in.h>
#include <arpa/inet.h>
#include <poll.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define SESSION_IDLE (-1)
#define SESSION_CONNECTED 1
#define SESSION_STARTED 2

/* nativeConnectToServer's answers, as STConnectingAgent reads them: 0 connected, 1 the host
 * refused or did not answer in time, 2 the session is full, -1 stopped while connecting, 3 (any
 * other) failed. */
#define CONNECT_OK 0
#define CONNECT_REJECTED 1
#define CONNECT_FULL 2
#define CONNECT_CANCELLED (-1)
#define CONNECT_FAILED 3
#define ANSWER_TIMEOUT_MS 10000

/* nativeSessionStatusWait's answers: stopped here, the connection dropped, closed by the host. */
#define END_CANCEL (-1)
#define END_DROP (-2)
#define END_CLOSED 0

/* BenchmarkBean.m_conn_type */
#define CONN_TYPE_LAN 1
#define CONN_TYPE_RELAY 6

#define OPTION_COUNT 32
#define OPTION_RENDER_TYPE 0
#define OPTION_DECODER_TYPE 13

/* The command a CONTROL line becomes: plugin 0, type 70, wparam OTM_CONTROL_INPUT_STATE (the
 * ordinal of IrisMsgConsts.OTM_CLIENT_CONTROL_ENUM), lparam 1 or 0. */
#define CMD_OTM_CONTROL 70
#define OTM_CONTROL_INPUT_STATE 0

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t changed = PTHREAD_COND_INITIALIZER;
static int session_state = SESSION_IDLE;
static int host_fd = -1;        /* the connection to the host, while connecting and in session */
static int stop_requested;      /* nativeSessionStop came; option -1 = 0 resets it */
static int end_code = END_CLOSED;
static int pending_control = -1; /* a CONTROL value the command channel has not read yet */
/* A CLIPBOARD line as the data channel hands it on: plugin 0, type 253, a 0x88-byte header and the
 * text; pending_data_size is 0 while there is none. */
#define DATA_CLIPBOARD 253
#define CLIPBOARD_HEADER 0x88
static char pending_data[CLIPBOARD_HEADER + 128];
static int pending_data_size;
static int work_type;
static int options[OPTION_COUNT];
static int policy;
static int audio_on;

static void record(const char *format, ...);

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

static void set_short(JNIEnv *env, jobject obj, const char *name, jshort value)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "S");
    (*env)->SetShortField(env, obj, f, value);
}

/* ---- the connection to the host ---- */

/* Reads one line, without its newline, a byte at a time so that nothing after it is taken:
 * 1 a line, 0 none within timeout_ms (-1 waits for ever), -1 the host closed, -2 it failed. */
static int read_line(int fd, char *line, size_t size, int timeout_ms)
{
    struct pollfd p = { fd, POLLIN, 0 };
    size_t n = 0;
    char c;
    for (;;) {
        int ready = poll(&p, 1, timeout_ms);
        if (ready < 0 && errno == EINTR)
            continue;
        if (ready == 0)
            return 0;
        ssize_t got = ready < 0 ? -1 : recv(fd, &c, 1, 0);
        if (got <= 0)
            return got == 0 ? -1 : -2;
        if (c == '\n') {
            line[n] = 0;
            return 1;
        }
        if (n + 1 < size)
            line[n++] = c;
    }
}

/* Sends a line to the host while a session is on. */
static void send_line(const char *line)
{
    pthread_mutex_lock(&lock);
    if (host_fd >= 0 && session_state != SESSION_IDLE)
        send(host_fd, line, strlen(line), MSG_NOSIGNAL);
    pthread_mutex_unlock(&lock);
}

/* The session's reader: CONTROL lines go to the command channel until the host closes. */
static void *read_host(void *arg)
{
    int fd = (int) (long) arg;
    char line[128];
    int got, value;
    while ((got = read_line(fd, line, sizeof line, -1)) > 0) {
        if (sscanf(line, "CONTROL %d", &value) == 1) {
            pthread_mutex_lock(&lock);
            pending_control = value;
            pthread_cond_broadcast(&changed);
            pthread_mutex_unlock(&lock);
        } else if (strncmp(line, "CLIPBOARD ", 10) == 0) {
            pthread_mutex_lock(&lock);
            memset(pending_data, 0, CLIPBOARD_HEADER);
            strcpy(pending_data + CLIPBOARD_HEADER, line + 10);
            pending_data_size = CLIPBOARD_HEADER + strlen(line + 10);
            pthread_cond_broadcast(&changed);
            pthread_mutex_unlock(&lock);
        }
    }
    pthread_mutex_lock(&lock);
    if (host_fd == fd) {        /* the host ended it, not nativeSessionStop */
        host_fd = -1;
        end_code = got == -1 ? END_CLOSED : END_DROP;
        session_state = SESSION_IDLE;
        pthread_cond_broadcast(&changed);
    }
    pthread_mutex_unlock(&lock);
    close(fd);
    return NULL;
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

static void stop_session(void);

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeClientClose(JNIEnv *env, jclass cls, jboolean release)
{
    stop_session();
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSetOption(JNIEnv *env, jclass cls, jint option, jint value)
{
    if (option == -1) {        /* 0 resets the session's stop request, before a connect and on cancel */
        pthread_mutex_lock(&lock);
        if (value == 0)
            stop_requested = 0;
        pthread_mutex_unlock(&lock);
        return;
    }
    if (option >= 0 && option < OPTION_COUNT)
        options[option] = value;
    record("option %d %d", option, value);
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

/* Connects to the host at the bean's macIP:macPort and asks to join under its nickname. */
JNIEXPORT jint JNICALL Java_com_galsario_remote_JNILib_nativeConnectToServer(JNIEnv *env, jclass cls, jobject server, jboolean clientNative, jobject info)
{
    jclass beanClass = (*env)->GetObjectClass(env, server);
    jstring ip = (*env)->GetObjectField(env, server, (*env)->GetFieldID(env, beanClass, "macIP", "Ljava/lang/String;"));
    jstring nick = (*env)->GetObjectField(env, server, (*env)->GetFieldID(env, beanClass, "macSessionNickName", "Ljava/lang/String;"));
    int port = get_int(env, server, "macPort");
    struct sockaddr_in addr = { .sin_family = AF_INET, .sin_port = htons(port) };
    if (ip == NULL || port <= 0 || port > 65535)
        return CONNECT_FAILED;
    const char *host = (*env)->GetStringUTFChars(env, ip, NULL);
    int valid = inet_pton(AF_INET, host, &addr.sin_addr) == 1;
    fprintf(stderr, "iris-jni: connect %s:%d\n", host, port);
    (*env)->ReleaseStringUTFChars(env, ip, host);
    if (!valid)
        return CONNECT_FAILED;

    int fd = socket(AF_INET, SOCK_STREAM, 0);
    pthread_mutex_lock(&lock);
    int stopped = stop_requested;
    if (!stopped)
        host_fd = fd;           /* nativeSessionStop can now break the wait below */
    pthread_mutex_unlock(&lock);
    if (stopped) {
        close(fd);
        return CONNECT_CANCELLED;
    }

    int result = CONNECT_FAILED, width = 0, height = 0;
    char line[128];
    if (connect(fd, (struct sockaddr *) &addr, sizeof addr) == 0) {
        const char *name = nick == NULL ? "" : (*env)->GetStringUTFChars(env, nick, NULL);
        snprintf(line, sizeof line, "JOIN %s\n", name);
        if (nick != NULL)
            (*env)->ReleaseStringUTFChars(env, nick, name);
        send(fd, line, strlen(line), MSG_NOSIGNAL);
        int got = read_line(fd, line, sizeof line, ANSWER_TIMEOUT_MS);
        if (got == 0 || (got > 0 && strcmp(line, "REFUSED") == 0))
            result = CONNECT_REJECTED;
        else if (got > 0 && strcmp(line, "FULL") == 0)
            result = CONNECT_FULL;
        else if (got > 0 && sscanf(line, "OK %d %d", &width, &height) == 2)
            result = CONNECT_OK;
    }

    pthread_mutex_lock(&lock);
    if (stop_requested)
        result = CONNECT_CANCELLED;
    if (result == CONNECT_OK) {
        session_state = SESSION_CONNECTED;
        end_code = END_CLOSED;
        pending_control = -1;
        pending_data_size = 0;
        pthread_cond_broadcast(&changed);
    } else {
        host_fd = -1;
    }
    pthread_mutex_unlock(&lock);
    if (result != CONNECT_OK) {
        close(fd);
        return result;
    }

    set_int(env, info, "mWidth", width);
    set_int(env, info, "mHeight", height);
    set_int(env, info, "mType", get_int(env, server, "macServerType"));
    set_int(env, info, "mVersion", 0);
    work_type = get_int(env, server, "macWorkType");
    pthread_t reader;
    pthread_create(&reader, NULL, read_host, (void *) (long) fd);
    pthread_detach(reader);
    return CONNECT_OK;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSessionStart(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    if (session_state == SESSION_CONNECTED)
        session_state = SESSION_STARTED;
    pthread_mutex_unlock(&lock);
}

/* Ends the session, or breaks a connect that waits for the host's answer; the host sees a close. */
static void stop_session(void)
{
    pthread_mutex_lock(&lock);
    stop_requested = 1;
    if (host_fd >= 0) {
        shutdown(host_fd, SHUT_RDWR);
        host_fd = -1;
        end_code = END_CANCEL;
    }
    session_state = SESSION_IDLE;
    pthread_cond_broadcast(&changed);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSessionStop(JNIEnv *env, jclass cls)
{
    stop_session();
}

/* Returns when the session ends: -1 stopped here, -2 the connection dropped, 0 the host closed. */
JNIEXPORT jint JNICALL Java_com_galsario_remote_JNILib_nativeSessionStatusWait(JNIEnv *env, jclass cls)
{
    wait_until_idle();
    return end_code;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSessionOTMStart(JNIEnv *env, jclass cls)
{
    record("otm start");
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSessionOTMStop(JNIEnv *env, jclass cls)
{
    record("otm stop");
}

/* A CONTROL line from the host as the input-state command; false once the session has ended. */
JNIEXPORT jboolean JNICALL Java_com_galsario_remote_JNILib_nativeSessionCmdRead(JNIEnv *env, jclass cls, jobject cmd)
{
    pthread_mutex_lock(&lock);
    while (session_state != SESSION_IDLE && pending_control < 0)
        pthread_cond_wait(&changed, &lock);
    int value = pending_control;
    pending_control = -1;
    pthread_mutex_unlock(&lock);
    if (value < 0)
        return JNI_FALSE;
    set_short(env, cmd, "pluginId", 0);
    set_short(env, cmd, "msgType", CMD_OTM_CONTROL);
    set_int(env, cmd, "wparam", OTM_CONTROL_INPUT_STATE);
    set_int(env, cmd, "lparam", value);
    return JNI_TRUE;
}

/* A CLIPBOARD line from the host as clipboard data; false once the session has ended. */
JNIEXPORT jboolean JNICALL Java_com_galsario_remote_JNILib_nativeSessionDataRead(JNIEnv *env, jclass cls, jobject data)
{
    pthread_mutex_lock(&lock);
    while (session_state != SESSION_IDLE && pending_data_size == 0)
        pthread_cond_wait(&changed, &lock);
    int size = pending_data_size;
    pthread_mutex_unlock(&lock);
    if (size == 0)
        return JNI_FALSE;
    set_int(env, data, "pluginId", 0);
    set_int(env, data, "msgType", DATA_CLIPBOARD);
    set_int(env, data, "datasize", size);
    return JNI_TRUE;
}

/* Hands on the data the last read announced. */
JNIEXPORT jint JNICALL Java_com_galsario_remote_JNILib_nativeGetDataChannel(JNIEnv *env, jclass cls, jbyteArray buffer, jlong size)
{
    pthread_mutex_lock(&lock);
    int n = size < pending_data_size ? (int) size : pending_data_size;
    (*env)->SetByteArrayRegion(env, buffer, 0, n, (const jbyte *) pending_data);
    pending_data_size = 0;
    pthread_mutex_unlock(&lock);
    return n;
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
    record("audio start");
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeAudioStop(JNIEnv *env, jclass cls)
{
    audio_on = 0;
    record("audio stop");
}

/* ---- input: key down/up (1/2) and the left button down/up and moves (5/6/10) go to the host ---- */

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSendKeyboardEvent(JNIEnv *env, jclass cls, jint action, jint code, jint extra)
{
    char line[64];
    fprintf(stderr, "iris-jni: key action=%d code=%d %d\n", action, code, extra);
    record("key %d %d %d", action, code, extra);
    if (action == 1 || action == 2) {
        snprintf(line, sizeof line, "KEY %d %d\n", action == 1, code);
        send_line(line);
    }
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSendMouseEvent(JNIEnv *env, jclass cls, jint event, jint x, jint y, jint index)
{
    char line[64];
    int action = event == 5 ? 0 : event == 6 ? 1 : event == 10 ? 2 : -1;   /* MotionEvent DOWN, UP, MOVE */
    fprintf(stderr, "iris-jni: mouse event=%d x=%d y=%d index=%d\n", event, x, y, index);
    record("mouse %d %d %d %d", event, x, y, index);
    if (action >= 0) {
        snprintf(line, sizeof line, "TOUCH %d %d %d\n", action, x, y);
        send_line(line);
    }
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSendMouseEventX(JNIEnv *env, jclass cls, jint event, jlong p1, jlong p2)
{
    fprintf(stderr, "iris-jni: mouse event=%d p1=%lld p2=%lld\n", event, (long long) p1, (long long) p2);
    record("mousex %d %lld %lld", event, (long long) p1, (long long) p2);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_JNILib_nativeSendClipboardData(JNIEnv *env, jclass cls, jstring text)
{
    if (text == NULL)
        return;
    const char *t = (*env)->GetStringUTFChars(env, text, NULL);
    fprintf(stderr, "iris-jni: clipboard %s\n", t);
    record("clipboard %s", t);
    (*env)->ReleaseStringUTFChars(env, text, t);
}

/* ---- SessionContext: a render object while a session is on; its renderer draws on a canvas ---- */

JNIEXPORT jint JNICALL Java_com_galsario_remote_SessionContext_realize(JNIEnv *env, jobject self, jint sessionId)
{
    set_int(env, self, "pSessionObject", sessionId);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_galsario_remote_SessionContext_getRenderObject(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    int on = session_state != SESSION_IDLE;
    pthread_mutex_unlock(&lock);
    return on;
}

JNIEXPORT jint JNICALL Java_com_galsario_remote_SessionContext_getDecoderType(JNIEnv *env, jobject self)
{
    return options[OPTION_DECODER_TYPE];
}

/* SessionContext.toRenderTypeString: 1 Canvas, 2 GL, 3 Native, 4 MediaCodec. Whatever type was
 * asked for (OPTION_RENDER_TYPE), this library's renderer only fills bitmaps: Canvas. */
#define RENDER_CANVAS 1
JNIEXPORT jint JNICALL Java_com_galsario_remote_SessionContext_getRenderType(JNIEnv *env, jobject self)
{
    return RENDER_CANVAS;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_SessionContext__1setZoom(JNIEnv *env, jobject self, jfloat zoom, jfloat offsetX, jfloat offsetY)
{
    record("zoom %g %g %g", zoom, offsetX, offsetY);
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

/* ---- the picture (VideoRenderJNI, VideoRenderCanvas): between start and stop, one plain frame of
 * the remote size (SessionContext.setDisplayFormat), then getBitmap waits for stop or the session's
 * end ---- */

#define FRAME_COLOR ((jint) 0xff2f5f8f)
static int rendering;
static int frame_given;

JNIEXPORT void JNICALL Java_com_galsario_remote_player_support_VideoRenderJNI_start(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    rendering = 1;
    frame_given = 0;
    pthread_cond_broadcast(&changed);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_player_support_VideoRenderJNI_stop(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    rendering = 0;
    pthread_cond_broadcast(&changed);
    pthread_mutex_unlock(&lock);
}

static jint call_int(JNIEnv *env, jobject obj, const char *name)
{
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "()I");
    return (*env)->CallIntMethod(env, obj, m);
}

/* 0 a frame is in the bitmap and rect, -2 the bitmap is smaller than rect, -1 stopped or ended. */
JNIEXPORT jint JNICALL Java_com_galsario_remote_player_support_VideoRenderCanvas_getBitmap(JNIEnv *env, jobject self, jobject bitmap, jobject rect)
{
    jobject context = (*env)->GetObjectField(env, self, (*env)->GetFieldID(env,
            (*env)->GetObjectClass(env, self), "mContext", "Lcom/galsario/remote/SessionContext;"));
    int width = get_int(env, context, "mDisplayWidth");
    int height = get_int(env, context, "mDisplayHeight");
    pthread_mutex_lock(&lock);
    while (rendering && frame_given && session_state != SESSION_IDLE)
        pthread_cond_wait(&changed, &lock);
    int on = rendering && session_state != SESSION_IDLE;
    pthread_mutex_unlock(&lock);
    if (!on)
        return -1;

    jmethodID set = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, rect), "set", "(IIII)V");
    (*env)->CallVoidMethod(env, rect, set, 0, 0, width, height);
    if (call_int(env, bitmap, "getWidth") < width || call_int(env, bitmap, "getHeight") < height)
        return -2;
    jmethodID erase = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bitmap), "eraseColor", "(I)V");
    (*env)->CallVoidMethod(env, bitmap, erase, FRAME_COLOR);
    pthread_mutex_lock(&lock);
    frame_given = 1;
    pthread_mutex_unlock(&lock);
    return 0;
}

/* ---- a record of what the viewer hands this library that its Java side cannot see, one line a
 * call ("mouse 5 10 20 0"), which tests read and clear through IrisRecord.take() (test sources) ---- */

#define RECORD_SIZE 65536
static pthread_mutex_t record_lock = PTHREAD_MUTEX_INITIALIZER;
static char record_text[RECORD_SIZE];
static size_t record_length;

static void record(const char *format, ...)
{
    va_list args;
    pthread_mutex_lock(&record_lock);
    size_t room = RECORD_SIZE - record_length;      /* the line, its newline and the 0 */
    va_start(args, format);
    int n = room > 2 ? vsnprintf(record_text + record_length, room - 1, format, args) : -1;
    va_end(args);
    if (n >= 0 && (size_t) n < room - 2) {
        record_length += n;
        record_text[record_length++] = '\n';
    }
    record_text[record_length] = 0;
    pthread_mutex_unlock(&record_lock);
}

JNIEXPORT jstring JNICALL Java_com_galsario_remote_IrisRecord_take(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&record_lock);
    jstring text = (*env)->NewStringUTF(env, record_text);
    record_length = 0;
    record_text[0] = 0;
    pthread_mutex_unlock(&record_lock);
    return text;
}
