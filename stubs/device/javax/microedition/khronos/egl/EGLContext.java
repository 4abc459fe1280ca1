/*
 * Device stand-in for the phone's EGL: replaces android-all's EGLContext, whose EGL needs the
 * phone's native library. getEGL() returns a do-nothing EGL10 (false, 0 or null for every call).
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

import com.valvinex.ninjazombie.device.StandInGL;

public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, new StandInGL());

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
