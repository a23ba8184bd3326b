/*
 * Turns the scene3d and sp3d elements of DrawingML into Scene3d and Shape3d objects, reading each
 * element from the context's XML reader to its end. readScene takes the camera and lightRig
 * children, and both use readRotation for their optional rot child. readShape3d reads its lengths
 * and material from attributes first, then bevels and colours from its children. Unrecognised
 * children are skipped.
 */
package app.chart;

/**
 * Reads the 3D scene and shape 3D properties of DrawingML.
 */
public final class Drawing3dReader {

    /** Reads the current scene3d element to its end. */
    public static Scene3d readScene(SheetParseContext context, ParseOptions options) {
        XmlElementReader xml = context.xml;
        Scene3d scene = new Scene3d();
        while (xml.nextChild("scene3d", 0)) {
            String name = xml.getName();
            if (name.equals("camera")) {
                scene.cameraPreset = xml.getAttribute("prst", null);
                scene.fieldOfView = xml.getIntAttribute("fov", 0);
                // The current Scene3d value is passed as the default, so an absent zoom keeps it.
                scene.zoom = ColorReader.readPercent(xml, "zoom", scene.zoom);
                // readRotation reads the camera element to its end, so the camera's own attributes
                // must be taken before this call.
                scene.cameraRotation = readRotation(xml);
            } else if (name.equals("lightRig")) {
                scene.lightRig = xml.getAttribute("rig", null);
                scene.lightDirection = xml.getAttribute("dir", null);
                // Like the camera, the rig and direction attributes are read before readRotation
                // moves into the children.
                scene.lightRotation = readRotation(xml);
            } else {
                xml.skipElement();
            }
        }
        return scene;
    }

    /** Reads the current sp3d element to its end. */
    public static Shape3d readShape3d(SheetParseContext context, ParseOptions options) {
        XmlElementReader xml = context.xml;
        Shape3d shape = new Shape3d();
        // The attributes are read on sp3d itself before the loop moves the reader into its
        // children.
        shape.z = xml.getLengthAttribute("z", options);
        shape.extrusionHeight = xml.getLengthAttribute("extrusionH", options);
        shape.contourWidth = xml.getLengthAttribute("contourW", options);
        shape.material = xml.getAttribute("prstMaterial", shape.material);
        while (xml.nextChild("sp3d", 0)) {
            String name = xml.getName();
            // Any child whose name starts with bevel counts as a bevel. bevelT fills the top and
            // every other such name fills the bottom.
            if (name.startsWith("bevel")) {
                Shape3d.Bevel bevel = new Shape3d.Bevel();
                // Missing w and h attributes keep the Bevel defaults.
                bevel.width = TextPropertiesReader.readLength(xml, "w", bevel.width, options);
                bevel.height = TextPropertiesReader.readLength(xml, "h", bevel.height, options);
                bevel.preset = xml.getAttribute("prst", bevel.preset);
                if (name.equals("bevelT")) {
                    shape.bevelTop = bevel;
                } else {
                    shape.bevelBottom = bevel;
                }
            } else if (name.equals("extrusionClr")) {
                shape.extrusionColor = ColorReader.readChildColor(xml, options);
            } else if (name.equals("contourClr")) {
                shape.contourColor = ColorReader.readChildColor(xml, options);
            } else {
                xml.skipElement();
            }
        }
        return shape;
    }

    /** @return the lat, lon and rev of the current element's rot child, null without one; reads to its end */
    private static int[] readRotation(XmlElementReader xml) {
        // The name is captured first so that the loop stops at this element's own end tag, whether
        // it is camera or lightRig.
        String parent = xml.getName();
        int[] rotation = null;
        while (xml.nextChild(parent, 0)) {
            if (xml.getName().equals("rot")) {
                // Missing lat, lon or rev attributes read as 0, and a second rot child replaces
                // the first.
                rotation = new int[]{xml.getIntAttribute("lat", 0), xml.getIntAttribute("lon", 0), xml.getIntAttribute("rev", 0)};
            }
        }
        // Null when no rot child was found, which keeps an absent rotation apart from a zero one.
        return rotation;
    }
}
