package com.telrodor.pluginx.utils;

import java.lang.reflect.Method;

/**
 * Calls classes that may be absent by name. Any failure is logged and gives null, so an SDK that
 * is not packaged is skipped.
 */
public class PluginUtils {

    /**
     * @param types null means the method takes no arguments
     */
    public static Object invokeStaticMethod(ClassLoader classLoader, String className, String methodName,
                                            Class<?>[] types, Object[] args) {
        return invokeMethod(classLoader, className, methodName, null, types, args);
    }

    public static Object invokeMethod(ClassLoader classLoader, String className, String methodName, Object target,
                                      Class<?>[] types, Object[] args) {
        try {
            // true runs the class's static initializers on first load.
            Class<?> clazz = Class.forName(className, true, classLoader);
            // Only public methods, inherited ones included. Parameter types must match the
            // declaration exactly, for example int.class rather than Integer.class.
            Method method = clazz.getMethod(methodName, types == null ? new Class<?>[0] : types);
            // A null target only works for static methods. A null return cannot be told apart from
            // a void method, a null result or a failure.
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Exception | LinkageError e) {
            TelrodorUtils.printExceptionLog(e);
            return null;
        }
    }
}
