// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a;

/** Base of the wrappers: holds the wrapped object. */
public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        // This gives null when nothing is wrapped, unlike B4A, which throws when the object is not
        // initialized.
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Puts o into the given wrapper and returns the wrapper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object o) {
        wrapper.setObject(o);
        return wrapper;
    }
}
