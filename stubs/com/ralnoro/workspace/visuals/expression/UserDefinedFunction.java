// Stand-in for the maker's com.ralnoro.workspace.visuals.expression.UserDefinedFunction (not available here).
package com.ralnoro.workspace.visuals.expression;

public class UserDefinedFunction {
    public UserDefinedFunction(String name, String displayName, String description, String format) {
        
    }
}
