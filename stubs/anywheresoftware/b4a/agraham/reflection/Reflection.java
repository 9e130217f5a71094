// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection): written from this app's calls.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls public methods of Target through java.lang.reflect. */
public class Reflection {
    public Object Target;

    /** The current activity, also when given a process BA. */
    public Object GetActivity(BA ba) {
        return ba.currentActivity();
    }

    public Object RunMethod(String method) throws Exception {
        return invoke(method, new Class<?>[0], new Object[0]);
    }

    /** Calls a one-argument method; type is "java.lang.String", "java.lang.boolean" or "java.lang.int". */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        switch (type) {
            case "java.lang.boolean":
                return invoke(method, new Class<?>[] {boolean.class}, new Object[] {Boolean.parseBoolean(arg)});
            case "java.lang.int":
                return invoke(method, new Class<?>[] {int.class}, new Object[] {Integer.parseInt(arg)});
            // Any other type name is loaded as a class and given the string, so "java.lang.long"
            // or "java.lang.float" fail here with ClassNotFoundException, while the library
            // converts the string to those primitives.
            default:
                return invoke(method, new Class<?>[] {Class.forName(type)}, new Object[] {arg});
        }
    }

    private Object invoke(String name, Class<?>[] types, Object[] args) throws Exception {
        Method m = Target.getClass().getMethod(name, types);
        m.setAccessible(true); // the public method may be declared by a class that is not public
        try {
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
