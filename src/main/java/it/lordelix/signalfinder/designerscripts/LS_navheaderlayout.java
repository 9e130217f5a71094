/*
 * On screens larger than 6.5, aligns "imglogo", "lblsf" and "lblgs" to a 24-unit inset on both
 * sides of "pnlmaterial". Smaller screens keep their designed positions.
 */
package it.lordelix.signalfinder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

@SuppressWarnings("ALL")
public class LS_navheaderlayout {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
if(anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()> 6.5) { 
views.get("imglogo").vw.setLeft((int)((24.0)*scale));
// The width is the panel width minus both insets. For example, a 600 px panel at scale 2 gives
// left 48 and width 504.
views.get("imglogo").vw.setWidth((int)((views.get("pnlmaterial").vw.getWidth()-24.0*scale-24.0*scale)));
views.get("lblsf").vw.setLeft((int)((24.0)*scale));
views.get("lblsf").vw.setWidth((int)((views.get("pnlmaterial").vw.getWidth()-24.0*scale-24.0*scale)));
views.get("lblgs").vw.setLeft((int)((24.0)*scale));
views.get("lblgs").vw.setWidth((int)((views.get("pnlmaterial").vw.getWidth()-24.0*scale-24.0*scale)));
}
}
}
