/*
 * Sizes the toolbar like the other toolbar layouts, then places "tablayout" directly below the
 * toolbar's bottom edge.
 */
package it.lordelix.signalfinder.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

@SuppressWarnings("ALL")
public class LS_actnbr {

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
// Adding top and height keeps tablayout under the toolbar wherever the toolbar sits. For example,
// top 0 with height 84 (portrait at scale 1.5) gives 84.
views.get("tablayout").vw.setTop(views.get("toolbar").vw.getTop()+views.get("toolbar").vw.getHeight());
}
}
