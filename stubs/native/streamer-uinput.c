/* Stand-in for the native streamer library "streamer-uinput", which com.galsario.streamer.StreamerServiceImpl
 * loads before "streamer-jni". The streamer's stand-in lives wholly in streamer-jni.c; this library
 * only has to exist so that the load succeeds. */
const char streamer_uinput_stand_in[] = "streamer-uinput stand-in";
