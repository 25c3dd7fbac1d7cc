/* Stand-in for the native logging library "stlog" that com.galsario.remote.utils.StLogger loads:
 * it prints what it is given to stderr, and to the external log file while that is enabled. */
#include <jni.h>
#include <stdio.h>

static int log_level = 1;
static FILE *external_log;

JNIEXPORT void JNICALL Java_com_galsario_remote_utils_StLogger_nativePrintLog(JNIEnv *env, jclass cls, jint level, jstring tag, jstring message)
{
    if (level < log_level || tag == NULL || message == NULL)
        return;
    const char *t = (*env)->GetStringUTFChars(env, tag, NULL);
    const char *m = (*env)->GetStringUTFChars(env, message, NULL);
    fprintf(stderr, "%d %s: %s\n", level, t, m);
    if (external_log) {
        fprintf(external_log, "%d %s: %s\n", level, t, m);
        fflush(external_log);
    }
    (*env)->ReleaseStringUTFChars(env, tag, t);
    (*env)->ReleaseStringUTFChars(env, message, m);
}

JNIEXPORT void JNICALL Java_com_galsario_remote_utils_StLogger_nativeSetLogLevel(JNIEnv *env, jclass cls, jint level)
{
    log_level = level;
}

JNIEXPORT void JNICALL Java_com_galsario_remote_utils_StLogger_nativeSetExternalLogEnable(JNIEnv *env, jclass cls, jboolean enabled, jstring dir, jstring filename)
{
    if (external_log) {
        fclose(external_log);
        external_log = NULL;
    }
    if (!enabled || dir == NULL || filename == NULL)
        return;
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    const char *f = (*env)->GetStringUTFChars(env, filename, NULL);
    char path[4096];
    snprintf(path, sizeof path, "%s/%s.0", d, f);
    external_log = fopen(path, "a");
    (*env)->ReleaseStringUTFChars(env, dir, d);
    (*env)->ReleaseStringUTFChars(env, filename, f);
}
