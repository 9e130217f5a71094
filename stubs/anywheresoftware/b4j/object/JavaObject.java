// Stand-in for the JavaObject library (anywheresoftware.b4j.object): written from this app's calls.
package anywheresoftware.b4j.object;

import android.app.Activity;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Wraps any object, or a class for its static members, and reaches its members through java.lang.reflect. */
public class JavaObject extends AbsObjectWrapper<Object> {
    private boolean isStatic;

    /** The current context: the module's current activity, else its context (service, application). */
    public JavaObject InitializeContext(BA ba) {
        Activity a = ba.currentActivity();
        setObject(a != null ? a : ba.context);
        return this;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        isStatic = true;
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        Constructor<?> c = (Constructor<?>) find(Class.forName(className).getConstructors(), null, args);
        setObject(c.newInstance(args));
        return this;
    }

    /** Calls the method of that name whose parameters take the arguments; args may be null for none. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        Class<?> c = isStatic ? (Class<?>) getObject() : getObject().getClass();
        Method m = (Method) find(c.getMethods(), name, args);
        m.setAccessible(true); // the public method may be declared by a class that is not public
        try {
            return m.invoke(isStatic ? null : getObject(), args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) throws Exception {
        Class<?> c = isStatic ? (Class<?>) getObject() : getObject().getClass();
        return c.getField(name).get(isStatic ? null : getObject());
    }

    private static Executable find(Executable[] candidates, String name, Object[] args) throws NoSuchMethodException {
        for (Executable e : candidates) {
            if (name != null && !e.getName().equals(name) || e.getParameterCount() != args.length) continue;
            Class<?>[] types = e.getParameterTypes();
            boolean fits = true;
            for (int i = 0; i < args.length && fits; i++)
                fits = args[i] == null ? !types[i].isPrimitive() : MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]);
            if (fits) return e;
        }
        throw new NoSuchMethodException(name == null ? "constructor" : name);
    }
}
