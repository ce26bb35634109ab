// Stand-in for React Native's com.facebook.react.bridge.CatalystInstance, the bridge between the JavaScript side and the
// native modules. No JavaScript runs here: the caller plays the JavaScript side. invokeNativeMethod calls a module's
// @ReactMethod by name, as the JavaScript side's NativeModules.<module>.<method>(...) would, and getJSModule's proxies keep
// every call native code makes to the JavaScript side (getJSCalls).
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * React Native's CatalystInstance is an interface implemented by CatalystInstanceImpl; here it is
 * a concrete class built straight from a list of modules.
 */
public class CatalystInstance {
    /** One call native code made to a JavaScript module, e.g. RCTDeviceEventEmitter.emit("onInput", map). */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }

        @Override
        public String toString() {
            return module + "." + method + java.util.Arrays.toString(args);
        }
    }

    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final Map<Class<?>, Object> mJSModules = new LinkedHashMap<>();
    private final List<JSCall> mJSCalls = new CopyOnWriteArrayList<>();
    private boolean mDestroyed;

    public CatalystInstance(Collection<? extends NativeModule> nativeModules) {
        for (NativeModule module : nativeModules) {
            String name = module.getName();
            // Any repeated module name throws here, whereas React Native lets a later module
            // replace an earlier one of the same name when it declares canOverrideExistingModule.
            if (mNativeModules.containsKey(name)) {
                throw new IllegalStateException("Native module " + name + " tried to override "
                        + mNativeModules.get(name).getClass().getName());
            }
            mNativeModules.put(name, module);
        }
    }

    /** Calls initialize() on each module, as the bridge does once it is set up. */
    public void initialize() {
        for (NativeModule module : mNativeModules.values()) {
            module.initialize();
        }
    }

    public Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(mNativeModules.values());
    }

    public NativeModule getNativeModule(String moduleName) {
        return mNativeModules.get(moduleName);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : mNativeModules.values()) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    public <T extends NativeModule> boolean hasNativeModule(Class<T> moduleInterface) {
        return getNativeModule(moduleInterface) != null;
    }

    public synchronized <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        Object module = mJSModules.get(jsInterface);
        if (module == null) {
            final String name = jsInterface.getSimpleName();
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return "JSModule " + name;
                    }
                }
                mJSCalls.add(new JSCall(name, method.getName(), args == null ? new Object[0] : args));
                return null;
            });
            mJSModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    /** The calls native code has made to the JavaScript side, oldest first. */
    public List<JSCall> getJSCalls() {
        return Collections.unmodifiableList(new ArrayList<>(mJSCalls));
    }

    /**
     * Calls the @ReactMethod methodName of the module registered as moduleName with args, on this thread. Maps become
     * ReadableMaps, lists ReadableArrays, numbers the parameter's number type; Callbacks and Promises pass as given.
     * What the method throws is thrown on.
     */
    public Object invokeNativeMethod(String moduleName, String methodName, Object... args) {
        if (mDestroyed) {
            throw new IllegalStateException("The React instance is destroyed");
        }
        NativeModule module = mNativeModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        Method target = null;
        // With overloaded @ReactMethod names, the first one found is used, and getMethods returns
        // methods in no fixed order; React Native rejects a module that registers one method name
        // twice.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                target = method;
                break;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException(moduleName + " has no @ReactMethod " + methodName);
        }
        Class<?>[] types = target.getParameterTypes();
        Object[] values = args == null ? new Object[]{null} : args;
        if (types.length != values.length) {
            throw new IllegalArgumentException(moduleName + "." + methodName + " got " + values.length
                    + " arguments, expected " + types.length);
        }
        Object[] converted = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            converted[i] = convert(values[i], types[i]);
        }
        try {
            return target.invoke(module, converted);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Map && type.isAssignableFrom(JavaOnlyMap.class)) {
            return JavaOnlyMap.from((Map<String, ?>) value);
        }
        if (value instanceof List && type.isAssignableFrom(JavaOnlyArray.class)) {
            return JavaOnlyArray.from((List<?>) value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == long.class || type == Long.class) return number.longValue();
        }
        if (value == null && type.isPrimitive()) {
            throw new IllegalArgumentException("null for a " + type.getName() + " parameter");
        }
        return value;
    }

    /**
     * Each call invalidates every module again, while React Native's destroy returns at once when
     * the instance is already destroyed.
     */
    public void destroy() {
        mDestroyed = true;
        for (NativeModule module : mNativeModules.values()) {
            module.invalidate();
        }
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }
}
