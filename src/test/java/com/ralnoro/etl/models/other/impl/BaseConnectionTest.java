/*
 * Checks that BaseConnection setters on a BaseModel each fire one change event and record one undo
 * step, even when called twice with the same value. It also checks that loading repository objects
 * built through Md fills the protocols, properties, named property sets and login strings. The
 * first test shares one model and one event list across all fields, so each check must leave the
 * undo history empty for the next.
 */
package com.ralnoro.etl.models.other.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.metadata.remote.Root;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Test;

public class BaseConnectionTest
{
    @Test
    public void eachSetterRecordsOneUndoStepAndFiresItsEventOnce()
    {
        BaseModel model = new BaseModel();
        BaseConnection c = new BaseConnection(null, model);
        List<String> events = new ArrayList<String>();
        // Only the event type string is kept, so a check compares the exact sequence of types.
        model.addModelListener(ev -> events.add(ev.getType()));
        check(model, events, "UserID", c::setUserId, c::getUserid, "u");
        check(model, events, "Password", c::setPassword, c::getPassword, "p");
        check(model, events, "ApplicationProtocol", c::setApplicationProtocol, c::getApplicationProtocol, "a");
        check(model, events, "AuthenticationType", c::setAuthenticationType, c::getAuthenticationType, "t");
        check(model, events, "CommunicationProtocol", c::setCommunicationProtocol, c::getCommunicationProtocol, "TCP");
        check(model, events, "HostName", c::setHostName, c::getHostName, "h");
        check(model, events, "Service", c::setService, c::getService, "s");
        // The int autoboxes, so T is Integer here and the getter's int result is boxed for the
        // comparisons.
        check(model, events, "Port", c::setPort, c::getPort, 7551);
    }

    /**
     * The second call with an equal value must fire nothing and record nothing. One undo then
     * restores the old value, and canUndo must be false, which also relies on the previous check
     * having emptied the history. sField is the failure message.
     */
    private static <T> void check(BaseModel model, List<String> events, String sField, Consumer<T> setter, Supplier<T> getter, T value)
    {
        T old = getter.get();
        events.clear();
        setter.accept(value);
        setter.accept(value);
        assertEquals(List.of("IConnection:" + sField + "Changed"), events);
        model.undo();
        assertEquals(old, getter.get());
        assertFalse(sField, model.canUndo());
    }

    @Test
    public void loadTakesProtocolsLoginOptionsAndPropertySets() throws Exception
    {
        Root domain = Md.domain("u1", "p1");
        Root mdo = Md.obj("Connection", "Conn", "CommunicationProtocol", "TCP", "AuthenticationType", "user/password", "ApplicationProtocol", "Bridge");
        Md.add(mdo, "Domain", domain);
        Md.add(mdo, "Properties", Md.prop("PORT", "7551"), Md.prop("HOST", "h1"));
        Md.add(mdo, "PropertySets", Md.add(Md.obj("PropertySet", "S", "PropertySetName", "Adv"), "SetProperties", Md.prop("A", "1"), Md.prop("B", "2")));

        BaseConnection c = (BaseConnection) Md.load(mdo);
        assertEquals("TCP user/password Bridge", c.getCommunicationProtocol() + " " + c.getAuthenticationType() + " " + c.getApplicationProtocol());
        assertEquals("h1", c.getProperty("HOST").getDefaultValue());
        assertEquals("2", c.findPropertyInPropertySet("Adv", "B").getDefaultValue());
        assertEquals(2, c.getPropertiesInPropertySet("Adv").length);
        // A set name that is not found gives null, not an empty array.
        assertNull(c.getPropertiesInPropertySet("Other"));

        assertEquals(" user='u1' pass='p1'", c.getUserIdPasswordString(false, false));
        // Custom keywords replace user and pass, and with the second flag true the encoded
        // password is written instead of the plain one.
        assertEquals(" usr='u1' pw='" + c.getEncodedPassword() + "'", c.getUserIdPasswordString(false, true, "usr", "pw"));
        assertNotEquals("p1", c.getEncodedPassword());
        // With the first flag true, the login is replaced by the quoted name of the connection's
        // domain.
        assertEquals(" AuthDomain=\"" + domain.getName() + "\"", c.getUserIdPasswordString(true, false));
    }

    @Test
    public void loadWithoutLoginKeepsCredentialsAndRecordsDomain() throws Exception
    {
        Root domain = Md.domain(null, null);
        BaseConnection c = (BaseConnection) Md.load(Md.add(Md.obj("Connection", "Conn"), "Domain", domain));
        c.setUserId("kept");
        // Reloading through an adapter on the connection's own model finds a domain without
        // logins, so the user id set above stays while the domain's name is recorded.
        c.loadFromOMR(Md.adapter(c.getModel()));
        assertEquals("kept", c.getUserid());
        assertEquals(domain.getName(), c.getAuthDomain());
    }
}
