/* Stand-in for the viewer's video decoder library "galsario2-ffmpeg", which JNILib.init loads
 * before iris-jni. The stand-in decodes no video, so it is empty: it only has to load. */
