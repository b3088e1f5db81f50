// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DLTarget (not available here).
package com.ralnoro.publicobjects.decisionlogic;

public enum DLTarget {
    DI

}
