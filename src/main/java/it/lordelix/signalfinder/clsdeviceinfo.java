/*
 * Reports device memory figures from ActivityManager.MemoryInfo, and the name of the running SDK
 * level, to B4A code. Each underscore-prefixed method calls the plain Java method of the same name
 * on this instance through the JavaObject wrapper. _initialize binds that wrapper to this object,
 * so it must run before any of those methods. Each memory method takes a fresh MemoryInfo
 * snapshot, so values from separate calls may come from different moments.
 */
package it.lordelix.signalfinder;

import android.app.ActivityManager;
import android.os.Build;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class clsdeviceinfo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * A BA is created only once per instance. The htSubs method map is static, so it is loaded
     * from the class on first use and then shared by every instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "it.lordelix.signalfinder.clsdeviceinfo");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which replaces _nativeme with a new, unbound
        // JavaObject. That is why _initialize binds the wrapper only after this step.
        if (BA.isShellModeRuntimeCheck(ba)) 	{
			this.getClass().getMethod("_class_globals", clsdeviceinfo.class).invoke(this, new Object[] {null});
		}
		else
		ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public JavaObject _nativeme = null;
public it.lordelix.signalfinder.main _main = null;
public it.lordelix.signalfinder.globals _globals = null;
public it.lordelix.signalfinder.actnbr _actnbr = null;
public it.lordelix.signalfinder.acttime _acttime = null;
public it.lordelix.signalfinder.actdrive _actdrive = null;
public it.lordelix.signalfinder.actgoogle _actgoogle = null;
public it.lordelix.signalfinder.actosm _actosm = null;
public it.lordelix.signalfinder.actstats _actstats = null;
public it.lordelix.signalfinder.actconfig _actconfig = null;
public it.lordelix.signalfinder.actnews _actnews = null;
public it.lordelix.signalfinder.acthelp _acthelp = null;
public it.lordelix.signalfinder.wgtservice3 _wgtservice3 = null;
public it.lordelix.signalfinder.starter _starter = null;
public it.lordelix.signalfinder.wgtservice2 _wgtservice2 = null;
public it.lordelix.signalfinder.wgtservice1 _wgtservice1 = null;
public it.lordelix.signalfinder.httputils2service _httputils2service = null;
//Returns available memory in bytes
public long  _availmem() throws Exception{
// RunMethod with a null argument array reflectively calls availMem() on this object, and the boxed
// result is converted to long.
return BA.ObjectToLongNumber(_nativeme.RunMethod("availMem",(Object[])(Common.Null)));
}
public String  _class_globals() throws Exception{
_nativeme = new JavaObject();
return "";
}
public String  _getsdkcodenamefromjava() throws Exception{
return BA.ObjectToString(_nativeme.RunMethod("getSDKCodeName",(Object[])(Common.Null)));
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// The wrapper points at this instance, so RunMethod calls the Java methods below
_nativeme.setObject((Object)(this));
return "";
}
public boolean  _lowmemory() throws Exception{
return BA.ObjectToBoolean(_nativeme.RunMethod("lowMemory",(Object[])(Common.Null)));
}
//Returns the low memory threshold in bytes
public long  _threshold() throws Exception{
return BA.ObjectToLongNumber(_nativeme.RunMethod("threshold",(Object[])(Common.Null)));
}
//Returns total memory in bytes
public long  _totalmem() throws Exception{
return BA.ObjectToLongNumber(_nativeme.RunMethod("totalMem",(Object[])(Common.Null)));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// The sender is stored, but every name gets SubNotFound, so this class handles no subs by name.
return BA.SubDelegator.SubNotFound;
}

// Total memory is only available from API 16; -1 otherwise
public long totalMem() {
    long totalMem;
    // Below this level the method returns -1, so callers of _totalmem should treat a negative
    // value as unknown.
    if (Build.VERSION.SDK_INT >= 16) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) BA.applicationContext.getSystemService("activity")).getMemoryInfo(info);
        totalMem = info.totalMem;
    } else {
        totalMem = -1L;
    }
    return totalMem;
}

public long availMem() {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    ((ActivityManager) BA.applicationContext.getSystemService("activity")).getMemoryInfo(info);
    return info.availMem;
}

public long threshold() {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    ((ActivityManager) BA.applicationContext.getSystemService("activity")).getMemoryInfo(info);
    return info.threshold;
}

public boolean lowMemory() {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    ((ActivityManager) BA.applicationContext.getSystemService("activity")).getMemoryInfo(info);
    return info.lowMemory;
}

// Looks up the name of the Build.VERSION_CODES constant matching the running SDK level
public String getSDKCodeName() {
    String s = "UNKNOWN";
    // getFields returns the public constants in no guaranteed order, which matters when several
    // constants share a value.
    Field[] fields = Build.VERSION_CODES.class.getFields();
    for (Field field : fields) {
        String name = field.getName();
        int i = -1;
        try {
            // For a static field, getInt ignores the object passed in. A field that is not an int
            // throws IllegalArgumentException, which is printed and leaves i at -1.
            i = field.getInt(new Object());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A non-matching field copies s back into name, so s changes only on a match. The last
        // matching constant seen therefore wins, and "UNKNOWN" remains if none matches.
        if (i != Build.VERSION.SDK_INT) {
            name = s;
        }
        s = name;
    }
    return s;
}
}
