// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

/** Regular expressions (java.util.regex). */
public class Regex {
    /** Splits text around the matches of pattern; trailing empty strings are dropped (Java's split). */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }
}
