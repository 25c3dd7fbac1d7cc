/* Stand-in for the native streamer core "streamer-jni" (with streamer-core, streamer-uinput and
 * streamer-android beside it) that com.galsario.streamer.StreamerServiceImpl loads. It holds the
 * message queues that com.galsario.streamer.jni.MessageBus polls, and it keeps the configuration
 * that StreamerServiceImpl and PassThroughVideoCapture hand it. While started it serves viewers
 * on 127.0.0.1 at the configured port with the plain line protocol of the viewer stand-in
 * (iris-jni.c): a viewer's JOIN starts the session and adds a participant, its KEY and TOUCH lines
 * become input for the page while it has control, and its close is a leave. Once a display is
 * configured it runs the video while viewers watch, asking for frames; it encodes nothing and only
 * counts the frames it is given. */
#include <jni.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

/* The option ids of nativeSetOption: the ordinals of StreamerService.SRS_NATIVE_SET_OPION. */
enum { SRS_OPT_OTM_PEER_MAX, SRS_OPT_OTM_CAP_INPUT_CHG };

/* Message ids: on the impl queue (StreamerServiceImpl), the capture queue (PassThroughVideoCapture)
 * and the input queue (EventInjectorBase). */
enum { SESSION_START, SESSION_STOP, SESSION_RELAY_UPDATE, MEETING_JOIN, MEETING_LEAVE, MEETING_UPDATE };
enum { VIDEO_START, VIDEO_STOP, VIDEO_TOKEN, VIDEO_TOKEN_IFRAME };
enum { INPUT_KEY, INPUT_TOUCH };

#define MAX_VIEWERS 16
#define FRAME_INTERVAL_MS 100

struct message {
    int queue;
    int id;
    int nints;
    int *ints;
    int nstrs;
    char **strs;
    struct message *next;
};

/* The queued messages (guarded by queue_lock). */
static pthread_mutex_t queue_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t posted = PTHREAD_COND_INITIALIZER;
static struct message *head, *tail;
static int next_queue = 1;

/* What the Java side configured, and the viewers (guarded by lock, which is taken before
 * queue_lock, never after). */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int impl_queue = -1, capture_queue = -1, input_queue = -1;
static int running, video_on, video_started, display_width, display_height;
static int policy, listen_port, peer_max;
static long long bytes_written, frames_written;

/* A viewer's connection; slot i is participant id i + 1. */
struct viewer {
    int open, joined, control, fd, len;
    char name[64];
    char line[256];
};
static struct viewer viewers[MAX_VIEWERS];
static int joined_count, listen_fd = -1, listener_on;
static pthread_t listener;

static void free_message(struct message *m)
{
    for (int i = 0; i < m->nstrs; i++)
        free(m->strs[i]);
    free(m->strs);
    free(m->ints);
    free(m);
}

/* Queues a message for the Java callback that owns the queue. */
static void post_message(int queue, int id, const int *ints, int nints, const char **strs, int nstrs)
{
    struct message *m = calloc(1, sizeof *m);
    m->queue = queue;
    m->id = id;
    m->nints = nints;
    m->ints = calloc(nints ? nints : 1, sizeof(int));
    memcpy(m->ints, ints, nints * sizeof(int));
    m->nstrs = nstrs;
    m->strs = calloc(nstrs ? nstrs : 1, sizeof(char *));
    for (int i = 0; i < nstrs; i++)
        m->strs[i] = strdup(strs[i] ? strs[i] : "");
    pthread_mutex_lock(&queue_lock);
    if (tail)
        tail->next = m;
    else
        head = m;
    tail = m;
    pthread_cond_broadcast(&posted);
    pthread_mutex_unlock(&queue_lock);
}

/* Takes the first queued message of one of the given queues (lock held). */
static struct message *take_message(const jint *queues, jsize count)
{
    struct message *prev = NULL;
    for (struct message *m = head; m; prev = m, m = m->next) {
        for (jsize i = 0; i < count; i++) {
            if (queues[i] == m->queue) {
                if (prev)
                    prev->next = m->next;
                else
                    head = m->next;
                if (tail == m)
                    tail = prev;
                m->next = NULL;
                return m;
            }
        }
    }
    return NULL;
}

/* ---- the viewers (all with lock held) ---- */

static void say(int fd, const char *format, ...)
{
    char text[128];
    va_list args;
    va_start(args, format);
    int n = vsnprintf(text, sizeof text, format, args);
    va_end(args);
    send(fd, text, n, MSG_NOSIGNAL);
}

static void post_participant(int id, struct viewer *v)
{
    int ints[4] = { (int)(v - viewers) + 1, 0 /* audio only */, 0 /* host */, v->control };
    const char *strs[1] = { v->name };
    post_message(impl_queue, id, ints, 4, strs, 1);
}

/* The video runs while the display has a size and viewers watch; it starts with a key frame. */
static void start_video(void)
{
    if (running && !video_started && display_width > 0 && display_height > 0 && joined_count > 0) {
        video_started = 1;
        post_message(capture_queue, VIDEO_START, NULL, 0, NULL, 0);
        post_message(capture_queue, VIDEO_TOKEN_IFRAME, NULL, 0, NULL, 0);
    }
}

static void drop_viewer(struct viewer *v)
{
    if (v->joined) {
        post_participant(MEETING_LEAVE, v);
        if (--joined_count == 0) {
            post_message(impl_queue, SESSION_STOP, NULL, 0, NULL, 0);
            if (video_started)
                post_message(capture_queue, VIDEO_STOP, NULL, 0, NULL, 0);
            video_started = 0;
        }
    }
    close(v->fd);
    memset(v, 0, sizeof *v);
}

/* The Android key code of the protocol as the virtual-key code that the core hands the injector
 * (KeyCodeMap turns it back): the keys KeyCodeMap knows; 0 for others. */
static int virtual_key(int keycode)
{
    static const int pairs[][2] = { {67, 8}, {61, 9}, {66, 13}, {59, 16}, {62, 32}, {92, 33}, {93, 34},
        {21, 37}, {19, 38}, {22, 39}, {20, 40}, {57, 164}, {58, 165}, {74, 186}, {70, 187}, {55, 188},
        {69, 189}, {56, 190}, {76, 191}, {68, 192}, {71, 219}, {73, 220}, {72, 221}, {75, 222} };
    if (keycode >= 7 && keycode <= 16)
        return keycode - 7 + '0';
    if (keycode >= 29 && keycode <= 54)
        return keycode - 29 + 'A';
    for (size_t i = 0; i < sizeof pairs / sizeof pairs[0]; i++)
        if (pairs[i][0] == keycode)
            return pairs[i][1];
    return 0;
}

/* One line from a viewer: first its JOIN, then input, heeded while it has control. */
static void on_line(struct viewer *v, const char *line)
{
    int a, b, c;
    if (!v->joined) {
        /* The nickname may be empty: the join dialog does not require one. */
        if (strncmp(line, "JOIN", 4) != 0 || sscanf(line + 4, " %63[^\r\n]", v->name) == 0) {
            say(v->fd, "REFUSED\n");
            drop_viewer(v);
        } else if (peer_max > 0 && joined_count >= peer_max) {
            say(v->fd, "FULL\n");
            drop_viewer(v);
        } else {
            v->joined = 1;
            say(v->fd, "OK %d %d\n", display_width, display_height);
            if (joined_count++ == 0)
                post_message(impl_queue, SESSION_START, NULL, 0, NULL, 0);
            post_participant(MEETING_JOIN, v);
            /* A new viewer needs a key frame. */
            if (video_started)
                post_message(capture_queue, VIDEO_TOKEN_IFRAME, NULL, 0, NULL, 0);
            else
                start_video();
        }
    } else if (v->control && sscanf(line, "KEY %d %d", &a, &b) == 2) {
        int ints[2] = { virtual_key(b), a };
        post_message(input_queue, INPUT_KEY, ints, 2, NULL, 0);
    } else if (v->control && sscanf(line, "TOUCH %d %d %d", &a, &b, &c) == 3) {
        int ints[3] = { a, b, c };
        post_message(input_queue, INPUT_TOUCH, ints, 3, NULL, 0);
    }
}

static void read_viewer(struct viewer *v)
{
    int n = recv(v->fd, v->line + v->len, sizeof v->line - 1 - v->len, 0);
    if (n <= 0) {
        drop_viewer(v);
        return;
    }
    v->len += n;
    v->line[v->len] = 0;
    char *end;
    while (v->open && (end = strchr(v->line, '\n')) != NULL) {
        *end = 0;
        on_line(v, v->line);
        if (v->open) {
            v->len -= end + 1 - v->line;
            memmove(v->line, end + 1, v->len + 1);
        }
    }
    if (v->len == sizeof v->line - 1)
        v->len = 0; /* a line too long to be one of ours */
}

static long long now_ms(void)
{
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    return now.tv_sec * 1000LL + now.tv_nsec / 1000000;
}

/* The listener thread: takes connections and lines, and asks for a frame every
 * FRAME_INTERVAL_MS while viewers watch; when stopped it drops every viewer. */
static void *listen_loop(void *unused)
{
    long long last_frame = now_ms();
    pthread_mutex_lock(&lock);
    while (listener_on) {
        struct pollfd fds[1 + MAX_VIEWERS];
        int slots[1 + MAX_VIEWERS], n = 1;
        fds[0].fd = listen_fd;
        fds[0].events = POLLIN;
        for (int i = 0; i < MAX_VIEWERS; i++) {
            if (viewers[i].open) {
                fds[n].fd = viewers[i].fd;
                fds[n].events = POLLIN;
                slots[n++] = i;
            }
        }
        pthread_mutex_unlock(&lock);
        poll(fds, n, FRAME_INTERVAL_MS);
        pthread_mutex_lock(&lock);
        if (!listener_on)
            break;
        for (int k = 1; k < n; k++)
            if (fds[k].revents)
                read_viewer(&viewers[slots[k]]);
        if (fds[0].revents & POLLIN) {
            int fd = accept(listen_fd, NULL, NULL);
            int i = 0;
            while (i < MAX_VIEWERS && viewers[i].open)
                i++;
            if (i == MAX_VIEWERS) {
                close(fd);
            } else if (fd >= 0) {
                viewers[i].open = 1;
                viewers[i].fd = fd;
            }
        }
        if (video_started && joined_count > 0 && now_ms() - last_frame >= FRAME_INTERVAL_MS) {
            last_frame = now_ms();
            post_message(capture_queue, VIDEO_TOKEN, NULL, 0, NULL, 0);
        }
    }
    for (int i = 0; i < MAX_VIEWERS; i++)
        if (viewers[i].open)
            drop_viewer(&viewers[i]);
    close(listen_fd);
    listen_fd = -1;
    pthread_mutex_unlock(&lock);
    return NULL;
}

static int open_listener(int port)
{
    struct sockaddr_in address = { .sin_family = AF_INET, .sin_port = htons(port), .sin_addr.s_addr = htonl(INADDR_LOOPBACK) };
    int one = 1, fd = socket(AF_INET, SOCK_STREAM, 0);
    setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    if (bind(fd, (struct sockaddr *)&address, sizeof address) != 0 || listen(fd, MAX_VIEWERS) != 0) {
        perror("streamer-jni: listen");
        close(fd);
        return -1;
    }
    return fd;
}

/* ---- com.galsario.streamer.jni.MessageBus ---- */

JNIEXPORT jint JNICALL Java_com_galsario_streamer_jni_MessageBus_nativeCreateQueue(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&queue_lock);
    int queue = next_queue++;
    pthread_mutex_unlock(&queue_lock);
    return queue;
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_jni_MessageBus_nativeDeleteQueue(JNIEnv *env, jclass cls, jint queue)
{
    jint queues[1] = { queue };
    struct message *m;
    pthread_mutex_lock(&queue_lock);
    while ((m = take_message(queues, 1)) != NULL)
        free_message(m);
    pthread_mutex_unlock(&queue_lock);
}

JNIEXPORT jobject JNICALL Java_com_galsario_streamer_jni_MessageBus_nativePoll(JNIEnv *env, jclass cls, jintArray queueArray, jint timeoutMs)
{
    jsize count = (*env)->GetArrayLength(env, queueArray);
    jint *queues = (*env)->GetIntArrayElements(env, queueArray, NULL);
    struct timespec deadline;
    clock_gettime(CLOCK_REALTIME, &deadline);
    deadline.tv_sec += timeoutMs / 1000;
    deadline.tv_nsec += (long)(timeoutMs % 1000) * 1000000L;
    if (deadline.tv_nsec >= 1000000000L) {
        deadline.tv_sec++;
        deadline.tv_nsec -= 1000000000L;
    }

    pthread_mutex_lock(&queue_lock);
    struct message *m;
    while ((m = take_message(queues, count)) == NULL) {
        if (pthread_cond_timedwait(&posted, &queue_lock, &deadline) != 0)
            break;
    }
    pthread_mutex_unlock(&queue_lock);
    (*env)->ReleaseIntArrayElements(env, queueArray, queues, JNI_ABORT);
    if (m == NULL)
        return NULL;

    jclass messageClass = (*env)->FindClass(env, "com/galsario/streamer/jni/MessageBus$Message");
    jobject message = (*env)->NewObject(env, messageClass, (*env)->GetMethodID(env, messageClass, "<init>", "()V"));
    (*env)->SetIntField(env, message, (*env)->GetFieldID(env, messageClass, "queue", "I"), m->queue);
    (*env)->SetIntField(env, message, (*env)->GetFieldID(env, messageClass, "id", "I"), m->id);
    jintArray ints = (*env)->NewIntArray(env, m->nints);
    (*env)->SetIntArrayRegion(env, ints, 0, m->nints, m->ints);
    (*env)->SetObjectField(env, message, (*env)->GetFieldID(env, messageClass, "int_argv", "[I"), ints);
    jobjectArray strs = (*env)->NewObjectArray(env, m->nstrs, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < m->nstrs; i++)
        (*env)->SetObjectArrayElement(env, strs, i, (*env)->NewStringUTF(env, m->strs[i]));
    (*env)->SetObjectField(env, message, (*env)->GetFieldID(env, messageClass, "str_argv", "[Ljava/lang/String;"), strs);
    free_message(m);
    return message;
}

/* ---- com.galsario.streamer.StreamerServiceImpl ---- */

/* The inet and the relay connector both name where viewers reach this host: the stand-in listens
 * at the last one configured (the relay's part played by the listener itself). */

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeSetContext(JNIEnv *env, jobject self, jobject context)
{
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeInit(JNIEnv *env, jobject self, jint queue, jbyteArray certificate, jint length)
{
    pthread_mutex_lock(&lock);
    impl_queue = queue;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeDeinit(JNIEnv *env, jobject self)
{
}

JNIEXPORT jint JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeDequeueMessage(JNIEnv *env, jobject self)
{
    return -1;
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeConfigDisplay(JNIEnv *env, jobject self, jint width, jint height)
{
    pthread_mutex_lock(&lock);
    display_width = width;
    display_height = height;
    start_video();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeStart(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    running = 1;
    if (!listener_on && listen_port > 0 && (listen_fd = open_listener(listen_port)) >= 0) {
        listener_on = 1;
        pthread_create(&listener, NULL, listen_loop, NULL);
    }
    start_video();
    pthread_mutex_unlock(&lock);
}

/* Drops the viewers (their leaves, the session's and the video's stop), then wakes the poll. */
JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeStop(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    int was_listening = listener_on;
    running = 0;
    listener_on = 0;
    display_width = display_height = 0; /* the next start waits for its display */
    pthread_mutex_unlock(&lock);
    if (was_listening)
        pthread_join(listener, NULL);
    post_message(impl_queue, -1, NULL, 0, NULL, 0);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeConfigSessionManager(JNIEnv *env, jobject self, jint policyType,
        jstring spid, jstring password, jbyteArray authKey, jstring spAddress, jstring scUuid, jbyteArray serverUuid)
{
    pthread_mutex_lock(&lock);
    policy = policyType;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeConfigInetConnector(JNIEnv *env, jobject self, jint port)
{
    pthread_mutex_lock(&lock);
    listen_port = port;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeConfigRelayConnector(JNIEnv *env, jobject self, jstring address, jstring id,
        jint port, jstring token)
{
    pthread_mutex_lock(&lock);
    listen_port = port;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeSetOption(JNIEnv *env, jobject self, jint option, jint arg1, jint arg2)
{
    pthread_mutex_lock(&lock);
    if (option == SRS_OPT_OTM_PEER_MAX) {
        peer_max = arg1;
    } else if (option == SRS_OPT_OTM_CAP_INPUT_CHG && arg1 >= 1 && arg1 <= MAX_VIEWERS && viewers[arg1 - 1].joined) {
        /* arg1 the participant, arg2 whether it may give input */
        struct viewer *v = &viewers[arg1 - 1];
        v->control = arg2 != 0;
        say(v->fd, "CONTROL %d\n", v->control);
        post_participant(MEETING_UPDATE, v);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeSetOptionStr(JNIEnv *env, jobject self, jint option, jstring value)
{
}

/* ---- com.galsario.remote.android.device.PassThroughVideoCapture ---- */

JNIEXPORT void JNICALL Java_com_galsario_remote_android_device_PassThroughVideoCapture__1init(JNIEnv *env, jobject self, jint queue)
{
    pthread_mutex_lock(&lock);
    capture_queue = queue;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_android_device_PassThroughVideoCapture__1deinit(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL Java_com_galsario_remote_android_device_PassThroughVideoCapture__1notifyStart(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    video_on = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_android_device_PassThroughVideoCapture__1notifyStop(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    video_on = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_android_device_PassThroughVideoCapture__1write__Ljava_nio_ByteBuffer_2III(JNIEnv *env, jobject self,
        jobject buffer, jint offset, jint size, jint flags)
{
    pthread_mutex_lock(&lock);
    bytes_written += size;
    if (flags == 1)
        frames_written++;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_android_device_PassThroughVideoCapture__1write___3BIII(JNIEnv *env, jobject self,
        jbyteArray data, jint offset, jint size, jint flags)
{
}

/* ---- com.galsario.streamer.input.EventInjectorBase ---- */

JNIEXPORT void JNICALL Java_com_galsario_streamer_input_EventInjectorBase_nativeInit(JNIEnv *env, jobject self, jint queue)
{
    pthread_mutex_lock(&lock);
    input_queue = queue;
    pthread_mutex_unlock(&lock);
}
