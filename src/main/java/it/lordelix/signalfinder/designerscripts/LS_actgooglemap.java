/*
 * Sizes the toolbar by orientation and screen size, then docks "mpanel" under it at full width.
 * Both keys must be in views, or get returns null and the access throws.
 */
package it.lordelix.signalfinder.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

@SuppressWarnings("ALL")
public class LS_actgooglemap {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
if (BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("toolbar").vw.setHeight((int)((48.0)*scale));
} else {
views.get("toolbar").vw.setHeight((int)((56.0)*scale));
}
if(anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()> 6.5) { 
views.get("toolbar").vw.setHeight((int)((64.0)*scale));
}
// This reads the height set above, so it must run after the toolbar sizing. For example, portrait
// at scale 2 on a small screen gives a top of 112.
views.get("mpanel").vw.setTop(views.get("toolbar").vw.getHeight());
views.get("mpanel").vw.setLeft((int)((0)));
views.get("mpanel").vw.setWidth((int)((1.0)*width));
}
}
