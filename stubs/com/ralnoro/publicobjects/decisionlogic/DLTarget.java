// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DLTarget (not available here): the kinds of code a decision flow is generated for.
package com.ralnoro.publicobjects.decisionlogic;

/** Where a decision flow's code runs; DI is the code for data integration jobs. */
public enum DLTarget {
    DI
}
