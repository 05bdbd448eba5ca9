package com.ixdelix.domaininit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Makes a proxy for an interface that forwards each call to the target's public method of the same
 * name and parameter types, so a task can be driven without compiling against its class. The call
 * xxxgetTarget() returns the target itself.
 */
public class Undep {

    public static Object create(Class iface, final Object target, ClassLoader loader) {
        return Proxy.newProxyInstance(loader, new Class[] {iface}, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args)
                    throws Throwable {
                if (m.getName().equals("xxxgetTarget"))
                    return target;
                try {
                    return target.getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(target, args);
                } catch (InvocationTargetException ex) {
                    // The target's own exception, such as a BuildException from execute(),
                    // reaches the caller unwrapped.
                    throw ex.getCause();
                }
            }
        });
    }
}
