// Stand-in for the TTS library (anywheresoftware.b4a.obejcts, the package is spelled so): written from
// this app's calls.
package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.BA;
import java.util.Locale;

/** Android's TextToSpeech; raises {@code <event>_ready(success)} when the engine has started. */
public class TTS {
    private TextToSpeech tts;

    public void Initialize(BA ba, String eventName) {
        String event = eventName.toLowerCase(BA.cul) + "_ready";
        tts = new TextToSpeech(ba.context, status -> ba.raiseEvent(this, event, status == TextToSpeech.SUCCESS));
    }

    public boolean SetLanguage(String language, String country) {
        return tts.setLanguage(new Locale(language, country)) >= 0;
    }

    public void Speak(String text, boolean clearQueue) {
        tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, null);
    }

    /** Shuts the engine down; nothing to do when it was not started. */
    public void Release() {
        if (tts != null) tts.shutdown();
        tts = null;
    }
}
