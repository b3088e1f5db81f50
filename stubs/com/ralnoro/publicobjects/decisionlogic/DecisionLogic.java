// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DecisionLogic (not available here): a decision flow read from its "Transformation" object in the in-memory repository.
package com.ralnoro.publicobjects.decisionlogic;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.util.UsageVersion;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A decision flow. Read from a repository "Transformation" object: the code for a target is the
 * attribute "Code.&lt;target&gt;" (e.g. "Code.DI"); the variables are the objects in the
 * associations "InputVariables", "OutputVariables" and "StatsVariables", each giving its name,
 * description (desc), attribute "DataType" (a DSDataType name) and attribute "DisplayName". An
 * empty association means the flow has no such variables (null).
 */
public class DecisionLogic implements DecisionLogicInterface {
    /** The architecture version of decision flows made now. */
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    private final Map<DLTarget, String> m_mCode = new EnumMap<>(DLTarget.class);
    private List<DSVariable> m_lInputs, m_lOutputs, m_lStats;

    /** An empty flow: no code, no variables. */
    public DecisionLogic() {
    }

    /** Reads the flow from its repository object. */
    public DecisionLogic(Root flow) throws ServiceException {
        try {
            for (DLTarget target : DLTarget.values()) {
                m_mCode.put(target, flow.getAttribute("Code." + target));
            }
            m_lInputs = readVariables(flow, "InputVariables");
            m_lOutputs = readVariables(flow, "OutputVariables");
            m_lStats = readVariables(flow, "StatsVariables");
        } catch (MdException | RemoteException e) {
            throw new ServiceException(e);
        }
    }

    private static List<DSVariable> readVariables(Root flow, String sAssociation) throws MdException, RemoteException {
        List<DSVariable> l = new ArrayList<>();
        for (Object o : flow.getAssociation(sAssociation)) {
            Root var = (Root) o;
            String sType = var.getAttribute("DataType");
            l.add(new DSVariable(var.getName(), sType == null ? DSDataType.STRING : DSDataType.valueOf(sType),
                var.getDesc(), var.getAttribute("DisplayName")));
        }
        return l.isEmpty() ? null : l;
    }

    public String getCode(DLTarget target) {
        return m_mCode.get(target);
    }

    public Collection<DSVariable> getInputVariables() {
        return m_lInputs;
    }

    public Collection<DSVariable> getOutputVariables() {
        return m_lOutputs;
    }

    public Collection<DSVariable> getStatsVariables() {
        return m_lStats;
    }
}
