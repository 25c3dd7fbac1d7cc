/* Stand-in for the viewer's TLS library "openssl", which JNILib.init loads before iris-jni.
 * The iris-jni stand-in needs nothing from it, so it is empty: it only has to load. */
