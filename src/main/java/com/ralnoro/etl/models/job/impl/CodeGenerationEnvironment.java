/*
 * Carries the mutable state shared by all code segments of one generation run: the current server,
 * the stack of open remote sessions, the connections already set up for rsubmit, and the quoting
 * switch. Callers pair addRemoteSession with removeRemoteSession, and they check
 * isOnRemoteSubmitCache before writing a connection's set-up so it is written only once.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * State of one code generation: the server the code runs on, the stack of open remote sessions,
 * the connections whose rsubmit set-up was already written, and the quoting switch.
 */
public class CodeGenerationEnvironment implements ICodeGenerationEnvironment {
    private IServer m_currentServer;
    /**
     * Used as a stack. push adds the innermost session and poll removes it, and poll on an empty
     * stack returns null rather than throwing, so an extra removeRemoteSession is ignored.
     */
    private final Deque<IServer> m_remoteSessions = new ArrayDeque<IServer>();
    /**
     * Membership relies on the connections' equals and hashCode, and adding a connection twice has
     * no further effect.
     */
    private final Set<ISASClientConnection> m_remoteSubmitCache = new HashSet<ISASClientConnection>();
    /**
     * False until setQuoting is called, so names are unquoted by default.
     */
    private boolean m_bQuoting;

    /** Opens a remote session on the server (rsubmit). */
    public void addRemoteSession(IServer server) {
        m_remoteSessions.push(server);
    }

    /** Closes the innermost remote session (endrsubmit). */
    public void removeRemoteSession() {
        m_remoteSessions.poll();
    }

    public void addToRemoteSubmitCache(ISASClientConnection connection) {
        m_remoteSubmitCache.add(connection);
    }

    public boolean isOnRemoteSubmitCache(ISASClientConnection connection) {
        return m_remoteSubmitCache.contains(connection);
    }

    public IServer getCurrentServer() {
        return m_currentServer;
    }

    public void setCurrentServer(IServer server) {
        m_currentServer = server;
    }

    /** @return true when DBMS names are written quoted */
    public boolean isQuoting() {
        return m_bQuoting;
    }

    public void setQuoting(boolean bQuoting) {
        m_bQuoting = bQuoting;
    }
}
