// Stand-in for the MaskedEditText library (flm.b4a.maskededittext): written from this app's calls.
package flm.b4a.maskededittext;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * An EditText that keeps the text in the shape of its format: each '#' of the format is a digit
 * slot, shown as '_' while empty, and every other character stays as written. Raises
 * {@code <event>_enterpressed} on the keyboard's action or Enter key.
 */
public class MaskedEditTextWrapper extends ViewWrapper<EditText> {
    private String format = "";
    private boolean formatting;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new EditText(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
        getObject().setOnEditorActionListener((v, actionId, event) -> {
            ba.raiseEvent(getObject(), eventName + "_enterpressed");
            return false;
        });
        getObject().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                if (formatting || format.isEmpty()) return;
                formatting = true;
                String digits = digits(s.toString());
                String text = apply(digits);
                if (!text.equals(s.toString())) {
                    // the filters (a number input type keeps digits only) would strip the format's characters
                    InputFilter[] filters = s.getFilters();
                    s.setFilters(new InputFilter[0]);
                    s.replace(0, s.length(), text);
                    s.setFilters(filters);
                }
                getObject().setSelection(cursor(digits.length()));
                formatting = false;
            }
        });
    }

    public void setFormat(String format) {
        this.format = format;
        setText(getText());
    }

    /** The text watcher puts the digits that follow the format's leading literal part into the slots. */
    public void setText(Object text) {
        getObject().setText(String.valueOf(text));
    }

    public String getText() {
        return getObject().getText().toString();
    }

    private String digits(String text) {
        int first = format.indexOf('#');
        String prefix = first < 0 ? format : format.substring(0, first);
        if (text.startsWith(prefix)) text = text.substring(prefix.length());
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) if (Character.isDigit(c) && sb.length() < slots()) sb.append(c);
        return sb.toString();
    }

    private String apply(String digits) {
        StringBuilder sb = new StringBuilder();
        int k = 0;
        for (char m : format.toCharArray()) sb.append(m != '#' ? m : k < digits.length() ? digits.charAt(k++) : '_');
        return sb.toString();
    }

    /** The position after the given number of filled slots, or at the first slot. */
    private int cursor(int filled) {
        int pos = format.indexOf('#');
        for (int i = 0; i < format.length() && filled > 0; i++) if (format.charAt(i) == '#' && --filled == 0) pos = i + 1;
        return Math.max(pos, 0);
    }

    private int slots() {
        return format.length() - format.replace("#", "").length();
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    public void setSingleLine(boolean singleLine) {
        getObject().setSingleLine(singleLine);
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    /** The hint stays a plain hint: no floating label is drawn. */
    public void EnableFloatingHint(BA ba) {
    }

    public void setTypeface(Typeface typeface) {
        getObject().setTypeface(typeface);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }

    public void ShowError(String error) {
        getObject().setError(error);
    }
}
