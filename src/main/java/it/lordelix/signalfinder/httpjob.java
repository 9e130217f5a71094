/*
 * Runs one HTTP request and carries its result. _initialize creates the BA, resets the fields
 * through class_globals (which makes a fresh request), and stores the name and target module.
 * _download or _poststring then fills the request and hands the job to httputils2service. That
 * service later sets _success, _errormessage and _response, and raises JobDone on _target, after
 * which _getstring reads the body and _release frees the response.
 */
package it.lordelix.signalfinder;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    /**
     * ba is built only once per instance, while htSubs is static: the first instance's reflection
     * scan is cached and reused by every later job. class_globals runs on every call, so
     * initializing the same job again gives it a fresh request.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "it.lordelix.signalfinder.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", httpjob.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public OkHttpClientWrapper.OkHttpRequest _req = null;
    public OkHttpClientWrapper.OkHttpResponse _response = null;

    /**
     * Runs before _initialize assigns the name and target, so those assignments are not wiped by
     * this reset.
     */
    public String _class_globals() throws Exception {
        _jobname = "";
        _success = false;
        _errormessage = "";
        _target = null;
        _req = new OkHttpClientWrapper.OkHttpRequest();
        _response = null;
        return "";
    }

    /** JobDone(job) is raised on target (a module) when the job ends. */
    public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
        innerInitialize(_ba);
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    /** A POST of text (UTF-8, form-urlencoded) to link. */
    public String _poststring(String _link, String _text) throws Exception {
        // The text is sent as its UTF-8 bytes; the content type is set after InitializePost2.
        _req.InitializePost2(_link, _text.getBytes("UTF8"));
        _req.SetContentType("application/x-www-form-urlencoded");
        _submit();
        return "";
    }

    /** A GET of link. */
    public String _download(String _link) throws Exception {
        _req.InitializeGet(_link);
        _submit();
        return "";
    }

    /**
     * The request goes to httputils2service from the message queue, after the caller's sub has
     * returned, so settings made on _getrequest() right after _poststring/_download still apply.
     */
    private void _submit() {
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    httputils2service._submitjob(httpjob.this);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public OkHttpClientWrapper.OkHttpRequest _getrequest() throws Exception {
        return _req;
    }

    /** The reply body as UTF-8 text. */
    public String _getstring() throws Exception {
        // Reads the stream in 8192-byte chunks until read returns 0 or less, then closes it.
        // _response is set only by a successful reply, so after an error it is still null from
        // class_globals.
        InputStream _in = _response.GetAsynchronousInputStream();
        ByteArrayOutputStream _out = new ByteArrayOutputStream();
        byte[] _buffer = new byte[8192];
        int _count;
        while ((_count = _in.read(_buffer)) > 0)
            _out.write(_buffer, 0, _count);
        _in.close();
        return new String(_out.toByteArray(), "UTF8");
    }

    public String _release() throws Exception {
        // After an error the service has already released the response itself, and _response stays
        // null, so this does nothing.
        if (_response != null)
            _response.release();
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and reports every sub name as not found, so no sub is dispatched from
        // here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
