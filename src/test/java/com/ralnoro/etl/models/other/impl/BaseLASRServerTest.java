/*
 * Checks that a BaseLASRServer loaded from a SASIOLA server component takes its server file, host
 * and port from its client connection. It refuses, with its name in the message, when there is no
 * such connection or no LASR property.
 */
package com.ralnoro.etl.models.other.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.metadata.remote.Root;

import org.junit.Test;

public class BaseLASRServerTest
{
    private static Root server(String sName, Root... connections) throws Exception
    {
        return Md.add(Md.obj("ServerComponent", sName, "ProductName", "SASIOLA"), "SourceConnections", connections);
    }

    @Test
    public void loadedServerGivesFileHostAndPort() throws Exception
    {
        Root conn = Md.obj("SASClientConnection", "LASR conn", "Port", "10010", "ServerShortName", "meta");
        Md.add(conn, "Properties", Md.prop("LASR", "/opt/lasr/sig"), Md.prop("HOST", "lasrhost"));
        BaseLASRServer server = (BaseLASRServer) Md.load(server("LASR1", conn));
        assertEquals("/opt/lasr/sig", server.getServerFile());
        assertEquals("lasrhost", server.getHost());
        assertEquals(10010, server.getPort());
        // The connect client points back to the very server it was loaded with.
        assertSame(server, ((BaseConnection) server.getConnectClient()).getServer());
    }

    @Test
    public void serverFileNeedsClientConnectionAndLasrProperty() throws Exception
    {
        // One server has no connections and the other has a client connection without a LASR
        // property; both must fail the same way.
        for (Root mdo : new Root[] {server("NoConn"), server("NoProp", Md.obj("SASClientConnection", "c", "ServerShortName", "x"))})
        {
            BaseLASRServer server = (BaseLASRServer) Md.load(mdo);
            assertTrue(assertThrows(ServerException.class, server::getServerFile).getMessage().contains(mdo.getName()));
        }
    }
}
