// Stand-in for the maker's com.ralnoro.workspace.connection.ConnectionManager (not available here): the user's logins, read from the in-memory repository.
package com.ralnoro.workspace.connection;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;
import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.util.List;

/** The user's logins: the "Login" objects in the association "Logins" of each "AuthenticationDomain" object. */
public class ConnectionManager {
    /**
     * @return the first login of the domain of that name (attributes "UserID" and "Password"), or
     *         null when there is none
     */
    public PasswordAuthentication getLogin(String authDomain) throws MdException, RemoteException {
        for (Root domain : Workspace.getMdFactory().getOMRStore().getObjects("AuthenticationDomain")) {
            List logins = domain.getAssociation("Logins");
            if (domain.getName().equals(authDomain) && !logins.isEmpty()) {
                Root login = (Root) logins.get(0);
                String sPassword = login.getAttribute("Password");
                return new PasswordAuthentication(login.getAttribute("UserID"), sPassword == null ? new char[0] : sPassword.toCharArray());
            }
        }
        return null;
    }
}
