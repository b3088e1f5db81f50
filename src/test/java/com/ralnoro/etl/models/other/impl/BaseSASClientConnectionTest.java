/*
 * Checks how BaseSASClientConnection loads and the SAS code it generates: options comamid, a %let
 * of the remote address, an optional script filename and the signon statement, built from port,
 * properties, script files and domain. It also checks that an empty host is refused and that
 * rsubmit switches the environment's current server for the length of the submit.
 */
package com.ralnoro.etl.models.other.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.Root;

import org.junit.Test;

public class BaseSASClientConnectionTest
{
    @Test
    public void scriptedConnectionLoadsAndSignsOnWithItsScript() throws Exception
    {
        // The script file has a fileref with an access method and an LRECL property whose
        // Delimiter = joins name and value in the filename statement.
        Root file = Md.add(Md.obj("File", "script", "FileName", "/s/tcp.scr"), "FileRefs", Md.add(Md.obj("SASFileRef", "ref", "Fileref", "RLINK", "AccessMethod", "disk"), "Properties", Md.prop("LRECL", "256", "Delimiter", "=")));
        Root mdo = Md.obj("SASClientConnection", "Client", "CommunicationProtocol", "APPC", "ServerShortName", "srv", "RemoteAddress", "appchost.example.com");
        Md.add(Md.add(mdo, "Properties", Md.prop("PORT", "7551", "UseValueOnly", "1")), "ScriptFiles", file);

        BaseSASClientConnection c = (BaseSASClientConnection) Md.load(mdo);
        assertEquals(7551, c.getPort());
        assertEquals("filename RLINK disk \"/s/tcp.scr\"  LRECL=256 ", c.getScriptFile());
        // With ServerShortName set, the host name is that short name behind an ampersand, and the
        // %let assigns the remote address to it.
        assertEquals("&srv", c.getHostName());
        String code = c.getAccessCode(new CodeGenerationEnvironment()).toString();
        // Under APPC the %let carries only the address; the port goes on the signon line, with
        // script= naming the fileref.
        assertTrue(code, code.startsWith("options comamid=APPC;\n%let &srv = appchost.example.com;\nfilename RLINK disk \"/s/tcp.scr\"  LRECL=256 ;\ndata _null_; \n"));
        assertTrue(code, code.endsWith("signon &srv 7551  script=RLINK;\nrun; \n"));
    }

    @Test
    public void tcpConnectionSignsOnWithPasswordOrDomain() throws Exception
    {
        Root domain = Md.domain("u1", "p1");
        Root mdo = Md.obj("SASClientConnection", "Client", "CommunicationProtocol", "TCP", "Port", "8561", "RemoteAddress", "h.x.com");
        Md.add(Md.add(mdo, "Properties", Md.prop("TBUFSIZE", "4096", "Delimiter", "=")), "Domain", domain);

        BaseSASClientConnection c = (BaseSASClientConnection) Md.load(mdo);
        // Without ServerShortName, the macro name is the part of the object id after its first
        // dot.
        String sHost = mdo.getId().substring(mdo.getId().indexOf('.') + 1);
        assertEquals(8561, c.getPort());
        String code = c.getAccessCode(new CodeGenerationEnvironment()).toString();
        assertTrue(code, code.startsWith("options comamid=TCP;\n%let " + sHost + " = h.x.com 8561;\n"));
        // Under TCP the %let adds the port, and signon writes the property, the login user and the
        // encoded password, then noscript.
        assertTrue(code, code.contains("signon " + sHost + "  TBUFSIZE=4096  user=\"u1\" password=\"" + c.getEncodedPassword() + "\" noscript;\n"));

        c.setService("spw");
        // This property makes the code name the domain instead of the login; it is cleared in
        // finally so later tests see it unset.
        System.setProperty("Workspace.UseAuthDomainForPasswords", "true");
        try
        {
            code = c.getAccessCode(new CodeGenerationEnvironment()).toString();
        }
        finally
        {
            System.clearProperty("Workspace.UseAuthDomainForPasswords");
        }
        // A Service value takes the place of the port in the %let.
        assertTrue(code, code.contains(" = h.x.com spw;\n"));
        assertTrue(code, code.contains(" AuthDomain=\"" + domain.getName() + "\" noscript;\n"));
    }

    @Test
    public void emptyHostNameIsRefused()
    {
        BaseSASClientConnection c = new BaseSASClientConnection(null, new BaseModel());
        c.setName("NoHost");
        assertTrue(assertThrows(BadServerDefinitionException.class, () -> c.getAccessCode(new CodeGenerationEnvironment())).getMessage().contains("NoHost"));
    }

    @Test
    public void remoteSubmitSwitchesTheCurrentServerAndBack()
    {
        BaseModel model = new BaseModel();
        BaseSASClientConnection c = new BaseSASClientConnection(null, model);
        c.setName("Remote");
        c.setHostName("rhost");
        c.setServer(new BaseServer(null, model));
        BaseServer previous = new BaseServer(null, model);
        CodeGenerationEnvironment env = new CodeGenerationEnvironment();
        env.setCurrentServer(previous);
        CodeSegment segment = new CodeSegment(env, null);

        // Starting the submit makes the connection's server current, and ending it restores the
        // server that was current before.
        c.genStartSubmit("wait=no", segment, false, false, false);
        assertSame(c.getServer(), env.getCurrentServer());
        c.genEndSubmit(segment);
        assertSame(previous, env.getCurrentServer());
        assertEquals("rsubmit rhost wait=no ; /* Remote */ \nendrsubmit; /* Remote */  \n\n", segment.getGeneratedCode().toString());
    }
}
