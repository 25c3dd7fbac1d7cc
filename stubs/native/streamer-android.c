/* Stand-in for the native streamer library "streamer-android", which com.galsario.streamer.StreamerServiceImpl
 * loads before "streamer-jni". The streamer's stand-in lives wholly in streamer-jni.c; this library
 * only has to exist so that the load succeeds. */
const char streamer_android_stand_in[] = "streamer-android stand-in";
