/* Stand-in for the native streamer core "streamer-jni" (with streamer-core, streamer-uinput and
 * streamer-android beside it) that com.galsario.streamer.StreamerServiceImpl loads. It holds the
 * message queues that com.galsario.streamer.jni.MessageBus polls, and it keeps the configuration
 * that StreamerServiceImpl and PassThroughVideoCapture hand it. It serves no viewer and encodes
 * nothing. */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* The option ids of nativeSetOption: the ordinals of StreamerService.SRS_NATIVE_SET_OPION. */
enum { SRS_OPT_OTM_PEER_MAX, SRS_OPT_OTM_CAP_INPUT_CHG };

struct message {
    int queue;
    int id;
    int nints;
    int *ints;
    int nstrs;
    char **strs;
    struct message *next;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t posted = PTHREAD_COND_INITIALIZER;
static struct message *head, *tail;
static int next_queue = 1;

/* What the Java side configured (guarded by lock). */
static int impl_queue = -1, capture_queue = -1;
static int running, video_on, display_width, display_height;
static int policy, inet_port, relay_port, peer_max;
static long long bytes_written, frames_written;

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
    pthread_mutex_lock(&lock);
    if (tail)
        tail->next = m;
    else
        head = m;
    tail = m;
    pthread_cond_broadcast(&posted);
    pthread_mutex_unlock(&lock);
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

/* ---- com.galsario.streamer.jni.MessageBus ---- */

JNIEXPORT jint JNICALL Java_com_galsario_streamer_jni_MessageBus_nativeCreateQueue(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&lock);
    int queue = next_queue++;
    pthread_mutex_unlock(&lock);
    return queue;
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_jni_MessageBus_nativeDeleteQueue(JNIEnv *env, jclass cls, jint queue)
{
    jint queues[1] = { queue };
    struct message *m;
    pthread_mutex_lock(&lock);
    while ((m = take_message(queues, 1)) != NULL)
        free_message(m);
    pthread_mutex_unlock(&lock);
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

    pthread_mutex_lock(&lock);
    struct message *m;
    while ((m = take_message(queues, count)) == NULL) {
        if (pthread_cond_timedwait(&posted, &lock, &deadline) != 0)
            break;
    }
    pthread_mutex_unlock(&lock);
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
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeStart(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    running = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeStop(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    running = 0;
    pthread_mutex_unlock(&lock);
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
    inet_port = port;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeConfigRelayConnector(JNIEnv *env, jobject self, jstring address, jstring id,
        jint port, jstring token)
{
    pthread_mutex_lock(&lock);
    relay_port = port;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galsario_streamer_StreamerServiceImpl_nativeSetOption(JNIEnv *env, jobject self, jint option, jint arg1, jint arg2)
{
    pthread_mutex_lock(&lock);
    if (option == SRS_OPT_OTM_PEER_MAX)
        peer_max = arg1;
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
