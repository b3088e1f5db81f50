/*
 * Checks BaseHadoopServer against one fixture built in the constructor: a server with a client
 * connection and a TCP/IP connection, the latter holding a domain with a login and an
 * AdvancedProperties set. The tests read configuration XML, a data step that writes it, property
 * URLs and option strings from those connections. They also check that a server without
 * connections refuses with its name in the message.
 */
package com.ralnoro.etl.models.other.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseExtendedAttributesPropertySet;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.Root;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class BaseHadoopServerTest
{
    private final Root m_domain;
    private final BaseHadoopServer m_server;

    public BaseHadoopServerTest() throws Exception
    {
        // Properties of this set are what the tests read: a stored configuration document,
        // properties with a PropertyRole, and values for the URL cases.
        Root adv = Md.obj("PropertySet", "adv", "PropertySetName", "AdvancedProperties");
        Md.add(adv, "SetProperties",
            Md.prop("ConfigurationXML", "<configuration><property><name>fs.defaultFS</name><value>hdfs://nn:8020</value></property></configuration>"),
            Md.prop("JobTracker", "jt:8021", "PropertyRole", "mapred.job.tracker"), Md.prop("Short", "v", "PropertyRole", "x"),
            Md.prop("Http", "nn:50070"), Md.prop("Bad", "httpx:bad"), Md.prop("Empty", ""));
        m_domain = Md.domain("u", "p");
        Root tcp = Md.add(Md.add(Md.obj("TCPIPConnection", "hdfs"), "PropertySets", adv), "Domain", m_domain);
        Root client = Md.add(Md.obj("SASClientConnection", "grid", "ServerShortName", "g"), "Properties", Md.prop("SERVER", "gh"), Md.prop("INSTALL", "/opt/grid"));
        m_server = (BaseHadoopServer) Md.load(Md.add(Md.obj("ServerComponent", "Hadoop", "ProductName", "HADOOP"), "SourceConnections", client, tcp));
    }

    @Test
    public void configurationMergesStoredDocumentPropertiesAndOverrides() throws Exception
    {
        // Overrides are name/value pairs that the expected output shows after the stored and
        // role-based entries.
        BaseExtendedAttribute override = new BaseExtendedAttribute(null, new BaseModel());
        override.setName("dfs.replication");
        override.setValue("1");
        BaseExtendedAttributesPropertySet overrides = new BaseExtendedAttributesPropertySet();
        overrides.addExtendedAttribute(override);

        String xml = m_server.getConfigurationXML(overrides);
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\""));
        String text = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement().getTextContent();
        // Whitespace is collapsed so the text of the merged document compares as one line; the
        // property whose role is x does not appear in it.
        assertEquals("fs.defaultFS hdfs://nn:8020 mapred.job.tracker jt:8021 dfs.replication 1", text.trim().replaceAll("\\s+", " "));

        // The same XML is wrapped in a data step that writes each line with put to a temporary
        // fileref named by the first argument.
        String code = m_server.getGeneratedFileNameDSCode("hcfg", overrides);
        assertTrue(code, code.startsWith("filename hcfg temp encoding=\"utf-8\";\ndata _null_;\n    file hcfg;\n    put '<?xml version=\"1.0\" encoding=\"UTF-8\""));
        assertTrue(code, code.contains("<value>jt:8021</value>';\n") && code.endsWith("';\nrun;\n"));
    }

    @Test
    public void urlsAndOptionsComeFromTheConnections() throws Exception
    {
        assertEquals("http://nn:50070", m_server.getPropertyUrl("Http"));
        assertNull(m_server.getPropertyUrl("Bad"));
        assertNull(m_server.getPropertyUrl("Empty"));
        assertEquals("device=hadoop cfg=hcfg\n user='u' pass='p'\n", m_server.getServerOptions(true, false, "hcfg"));
        // Compared with the call above, this form leaves out device=hadoop and writes the domain's
        // name in place of the login.
        assertEquals("cfg=hcfg\n AuthDomain=\"" + m_domain.getName() + "\"\n", m_server.getServerOptions(false, false, "hcfg", false));
        // Grid options come from the SERVER and INSTALL properties of the client connection.
        assertEquals("host = \"gh\"\ninstall = \"/opt/grid\"\n", m_server.getSASGridOptions());
    }

    @Test
    public void serverWithoutConnectionsRefusesOptions()
    {
        BaseHadoopServer server = new BaseHadoopServer(null, new BaseModel());
        server.setName("H0");
        assertTrue(assertThrows(BadServerDefinitionException.class, () -> server.getServerOptions(true, false, "c")).getMessage().contains("H0"));
        assertTrue(assertThrows(ServerException.class, server::getSASGridOptions).getMessage().contains("H0"));
    }
}
