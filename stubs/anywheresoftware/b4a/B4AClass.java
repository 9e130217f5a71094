// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a;

/** A class module. */
public interface B4AClass {
    /** Base of the class modules: ba is the instance's class BA, set by its innerInitialize. */
    public abstract static class ImplB4AClass implements B4AClass {
        protected BA ba;
    }
}
