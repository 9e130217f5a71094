// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * A drop-down list of strings. A selection made by the user raises <event>_itemclick(position,
 * value); selections made by code (setSelectedIndex, the first item after filling) do not, even
 * though Android reports them later from the layout pass.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;
    private int known = AdapterView.INVALID_POSITION;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Spinner(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
        adapter = new ArrayAdapter<>(ba.context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getObject().setAdapter(adapter);
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == known)
                    return;
                known = position;
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void Add(String item) {
        adapter.add(item);
        settle();
    }

    public void AddAll(List items) {
        for (int i = 0; i < items.getSize(); i++)
            adapter.add(String.valueOf(items.Get(i)));
        settle();
    }

    public void Clear() {
        adapter.clear();
    }

    public String getSelectedItem() {
        int i = getObject().getSelectedItemPosition();
        return i < 0 || i >= adapter.getCount() ? "" : adapter.getItem(i);
    }

    public void setSelectedIndex(int index) {
        known = index;
        getObject().setSelection(index);
    }

    /**
     * After a change of items Android keeps the selected position when it still exists, else
     * selects the first item: neither is a user choice.
     */
    private void settle() {
        int p = getObject().getSelectedItemPosition();
        known = p >= 0 && p < adapter.getCount() ? p : 0;
    }
}
