/*
 * Holds a diagram node's id and its x and y position. Every setter except setChanged raises the
 * changed flag, and only setChanged(false) clears it again.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IUIPlacement;

/**
 * Where a node is drawn in a job's diagram. Any change marks the placement changed until its
 * owner saves it.
 */
public class UIPlacement implements IUIPlacement {
    private String m_sNodeId = "";
    private int m_iX;
    private int m_iY;
    private boolean m_bChanged;

    public UIPlacement() {
    }

    public boolean isChanged() {
        return m_bChanged;
    }

    public void setChanged(boolean bChanged) {
        m_bChanged = bChanged;
    }

    public String getNodeId() {
        return m_sNodeId;
    }

    public void setNodeId(String nodeId) {
        // Null is stored as "", so getNodeId never returns null and the XML writer can escape it
        // safely.
        m_sNodeId = (nodeId == null) ? "" : nodeId;
        m_bChanged = true;
    }

    public int getX() {
        return m_iX;
    }

    public int getY() {
        return m_iY;
    }

    public void setLocation(int iX, int iY) {
        m_iX = iX;
        m_iY = iY;
        m_bChanged = true;
    }
}
