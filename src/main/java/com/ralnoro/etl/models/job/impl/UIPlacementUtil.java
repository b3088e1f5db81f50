package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IUIPlacement;

public class UIPlacementUtil {
    public static IUIPlacement createUIPlacementFromXML(String xml) {
        return null;
    }

    public static String createXMLFromUIPlacement(IUIPlacement placement) {
        return null;
    }
}
