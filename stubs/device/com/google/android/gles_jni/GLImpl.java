/*
 * Device stand-in for the phone's GL binding: android-all's GLImpl needs the phone's native
 * library, and EGL10's static fields build one. This one is empty.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
