// Stand-in for the maker's com.ralnoro.workspace.connection.ConnectionManager (not available here).
package com.ralnoro.workspace.connection;

import java.net.PasswordAuthentication;

public class ConnectionManager {
    public PasswordAuthentication getLogin(String authDomain) {
        return null;
    }
}
