/*
 * Sets the "toolbar" height in scaled units: 48 in landscape, 56 in portrait, then 64 when the
 * screen size exceeds 6.5.
 */
package it.lordelix.signalfinder.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

@SuppressWarnings("ALL")
public class LS_acttime {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
if (BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("toolbar").vw.setHeight((int)((48.0)*scale));
} else {
views.get("toolbar").vw.setHeight((int)((56.0)*scale));
}
// This check runs last, so large screens get 64 in either orientation. The int cast truncates, so
// 64 times 1.33 is 85.12 and becomes 85.
if(anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()> 6.5) { 
views.get("toolbar").vw.setHeight((int)((64.0)*scale));
}
}
}
