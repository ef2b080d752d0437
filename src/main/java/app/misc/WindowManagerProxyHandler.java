package app.misc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy que reenvía cada llamada al objeto destino. Para addToDisplay y
 * addToDisplayAsUser, un resultado Integer de -1 o -2 se devuelve como -6.
 * Si la llamada lanza una excepción, se invoca una vez más.
 */
public final class WindowManagerProxyHandler implements InvocationHandler {

    public final Object mTarget;


    public WindowManagerProxyHandler(Object target) {
        mTarget = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        try {
            // Only these two method names get the result mapping; every other call returns the
            // target's result unchanged.
            if ("addToDisplay".equals(methodName) || "addToDisplayAsUser".equals(methodName)) {
                Object result;
                // The proxy passes null args for methods with no parameters.
                if (args == null) {
                    result = method.invoke(mTarget);
                } else {
                    result = method.invoke(mTarget, args);
                }
                if (result instanceof Integer) {
                    int value = (Integer) result;
                    if (value == -1 || value == -2) {
                        value = -6;
                    }
                    return value;
                }
                return result;
            } else {
                if (args == null) {
                    return method.invoke(mTarget);
                }
                return method.invoke(mTarget, args);
            }
        } catch (Exception e) {
            if (args == null) {
                return method.invoke(mTarget);
            }
            return method.invoke(mTarget, args);
        }
    }

}
