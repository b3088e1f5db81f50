// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DecisionLogic (not available here).
package com.ralnoro.publicobjects.decisionlogic;

import com.ralnoro.util.UsageVersion;

public class DecisionLogic {
    public DecisionLogic() {
        
    }

    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
}
