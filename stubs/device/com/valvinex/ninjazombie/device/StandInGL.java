/*
 * Device stand-in for the phone's GPU: answers every GL10 and EGL10 call with 0, false or null,
 * hands out increasing names from glGen*, and a non-null glGetString. Nothing is drawn.
 */
package com.valvinex.ninjazombie.device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL implements InvocationHandler {

	private int lastName;

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new StandInGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) return proxy == args[0];
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			return "stand-in GL";
		}
		if (name.startsWith("glGen")) {
			int n = (Integer) args[0];
			if (args[1] instanceof int[]) {
				for (int i = 0; i < n; i++) ((int[]) args[1])[(Integer) args[2] + i] = ++lastName;
			} else {
				IntBuffer names = (IntBuffer) args[1];
				for (int i = 0; i < n; i++) names.put(names.position() + i, ++lastName);
			}
			return null;
		}
		if (name.equals("glGetString")) return (Integer) args[0] == GL10.GL_EXTENSIONS ? "" : "stand-in";
		Class<?> type = method.getReturnType();
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		return null;
	}
}
