// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DSVariable (not available here): a variable of a decision flow.
package com.ralnoro.publicobjects.decisionlogic;

/** A variable of a decision flow: its name, type, description and display name. */
public record DSVariable(String name, DSDataType type, String description, String displayName) {
}
