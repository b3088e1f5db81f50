/*
 * Converts one placement to and from a single XML element that has the attributes NodeId, X and Y.
 * The reader uses the placement's setters and then clears the changed flag, so a freshly read
 * placement counts as unchanged.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IUIPlacement;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Converts UI placements to and from XML: {@code <UIPlacement NodeId="..." X="10" Y="20"/>}.
 */
public class UIPlacementUtil {
    /**
     * @param xml the text of createXMLFromUIPlacement, or "" (or null) for a new placement
     * @return the placement, not changed
     * @throws IllegalArgumentException when the text is not such XML
     */
    public static IUIPlacement createUIPlacementFromXML(String xml) {
        UIPlacement placement = new UIPlacement();
        if (xml != null && xml.trim().length() > 0) {
            try {
                Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
                placement.setNodeId(e.getAttribute("NodeId"));
                // A missing X or Y attribute reads as "", so parseInt fails and the catch below
                // reports the whole text as not a placement.
                placement.setLocation(Integer.parseInt(e.getAttribute("X")), Integer.parseInt(e.getAttribute("Y")));
            } catch (Exception e) {
                throw new IllegalArgumentException("Not a UI placement: " + xml, e);
            }
        }
        // The setters above marked the placement changed, and reading it from XML is not an edit,
        // so the flag is cleared again. Blank text yields position 0,0 with an empty id.
        placement.setChanged(false);
        return placement;
    }

    public static String createXMLFromUIPlacement(IUIPlacement placement) {
        // The ampersand is replaced first so the entities added afterwards are not escaped a
        // second time. For example, a<b&c becomes a&lt;b&amp;c.
        String sId = placement.getNodeId().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
        return "<UIPlacement NodeId=\"" + sId + "\" X=\"" + placement.getX() + "\" Y=\"" + placement.getY() + "\"/>";
    }
}
