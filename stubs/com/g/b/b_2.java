// Stand-in for the bus of an obfuscated event-bus SDK (com.g.b), which no registry serves. It is
// Otto's Bus: methods marked with Otto's @Subscribe are found by Otto itself, and methods marked
// @h are delivered through one Otto subscriber per registered object. bc/bd/be and postEvent are
// the SDK's names for register/unregister/post.
package com.g.b;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class b_2 extends Bus {

    /**
     * The @h relay of each registered object, by identity of the object.
     */
    private final Map<Object, Relay> relays = new IdentityHashMap<>();

    public b_2(ThreadEnforcer enforcer) {
        super(enforcer);
    }

    @Override
    public void register(Object object) {
        super.register(object);
        List<Method> methods = findHMethods(object.getClass());
        if (!methods.isEmpty()) {
            Relay relay = new Relay(object, methods);
            synchronized (relays) {
                if (relays.containsKey(object)) {
                    throw new IllegalArgumentException("Object already registered: " + object);
                }
                relays.put(object, relay);
            }
            super.register(relay);
        }
    }

    @Override
    public void unregister(Object object) {
        super.unregister(object);
        Relay relay;
        synchronized (relays) {
            relay = relays.remove(object);
        }
        if (relay != null) {
            super.unregister(relay);
        }
    }

    public void bc(Object object) {
        register(object);
    }

    public void bd(Object object) {
        unregister(object);
    }

    public void be(Object event) {
        post(event);
    }

    public void postEvent(Object event) {
        post(event);
    }

    private static List<Method> findHMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(h.class) || method.isBridge()) {
                    continue;
                }
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length != 1) {
                    throw new IllegalArgumentException("Method " + method + " has @h annotation but requires "
                            + parameterTypes.length + " arguments.  Methods must require a single argument.");
                }
                method.setAccessible(true);
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * Receives every event Otto delivers and hands it to the @h methods of its target whose
     * parameter type accepts it.
     */
    private static final class Relay {
        private final Object target;
        private final List<Method> methods;

        Relay(Object target, List<Method> methods) {
            this.target = target;
            this.methods = methods;
        }

        @Subscribe
        public void onEvent(Object event) {
            for (Method method : methods) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(target, event);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException("Could not dispatch event: " + event.getClass()
                                + " to handler " + method, cause);
                    }
                }
            }
        }
    }
}
