// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Wraps the last exception caught by a module (Common.LastException). */
public class B4AException extends AbsObjectWrapper<Exception> {
    @Override
    public String toString() {
        return getObject() == null ? "(Exception) Not initialized" : getObject().toString();
    }
}
