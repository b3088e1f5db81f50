/*
 * Declares a diagram node's ID and position, plus a changed flag that callers set and clear
 * themselves.
 */
package com.ralnoro.etl.models.job;

/** Where a node is drawn in a job's diagram: its node ID and position. */
public interface IUIPlacement {
    boolean isChanged();

    void setChanged(boolean bChanged);

    String getNodeId();

    void setNodeId(String nodeId);

    int getX();

    int getY();

    void setLocation(int iX, int iY);
}
