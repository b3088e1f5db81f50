// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DecisionLogicInterface (not available here): a decision flow as the services hand it out.
package com.ralnoro.publicobjects.decisionlogic;

import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.Collection;

/** A decision flow: its code per target and its input, output and stats variables (null when none). */
public interface DecisionLogicInterface {
    String getCode(DLTarget target) throws ServiceException, RemoteException;

    Collection<DSVariable> getInputVariables() throws ServiceException, RemoteException;

    Collection<DSVariable> getOutputVariables() throws ServiceException, RemoteException;

    Collection<DSVariable> getStatsVariables() throws ServiceException, RemoteException;
}
