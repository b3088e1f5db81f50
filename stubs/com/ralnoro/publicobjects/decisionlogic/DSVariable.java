// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DSVariable (not available here).
package com.ralnoro.publicobjects.decisionlogic;

public class DSVariable {
    public String description() {
        return null;
    }

    public String displayName() {
        return null;
    }

    public String name() {
        return null;
    }

    public DSDataType type() {
        return null;
    }
}
