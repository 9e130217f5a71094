// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Parses JSON text with org.json: objects become Map.MyMap, arrays java.util.List, null null. */
public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /**
     * Only an object at the top level is read in this stub; B4A's parser also reads a top-level
     * array, with NextArray.
     */
    public Map NextObject() throws JSONException {
        Map map = new Map();
        map.setObject((Map.MyMap) convert(new JSONObject(text)));
        return map;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject json) {
            Map.MyMap m = new Map.MyMap();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.put(k, convert(json.get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray array) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
                list.add(convert(array.get(i)));
            return list;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
