/*
 * Builds objects in the workspace's OMRStore, links them through named associations and loads them
 * into new models through an OMRAdapter, so the tests can describe repository content in a few
 * nested calls.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;

import java.util.Arrays;

/** Puts site objects into the workspace's repository and loads them, for the tests. */
final class Md
{
    /**
     * Counts domains so each one gets a new name: Dom1, Dom2 and so on.
     */
    private static int s_iDomains;

    /** A new object with a name and attribute name/value pairs. */
    static Root obj(String sType, String sName, String... attrs) throws Exception
    {
        Root mdo = Workspace.getMdFactory().getOMRStore().createObject(sType);
        mdo.setName(sName);
        // Attributes come in name/value pairs; an odd count throws on the last name.
        for (int i = 0; i < attrs.length; i += 2)
        {
            mdo.setAttribute(attrs[i], attrs[i + 1]);
        }
        return mdo;
    }

    static Root add(Root owner, String sAssociation, Root... items) throws Exception
    {
        owner.getAssociation(sAssociation).addAll(Arrays.asList(items));
        return owner;
    }

    static Root prop(String sName, String sValue, String... attrs) throws Exception
    {
        Root p = obj("Property", sName, attrs);
        // These are set after the extra attributes, so they always win over pairs of the same
        // name.
        p.setAttribute("PropertyName", sName);
        p.setAttribute("DefaultValue", sValue);
        return p;
    }

    /** A domain of a new name, with a login when a user is given. */
    static Root domain(String sUser, String sPassword) throws Exception
    {
        Root domain = obj("AuthenticationDomain", "Dom" + (++s_iDomains));
        return sUser == null ? domain : add(domain, "Logins", obj("Login", sUser, "UserID", sUser, "Password", sPassword));
    }

    static OMRAdapter adapter(IModel model)
    {
        return new OMRAdapter(model, Workspace.getMdFactory(), "test");
    }

    static Object load(Root mdo) throws Exception
    {
        // Each load gets a new BaseModel, so loaded objects share no undo history with other
        // loads.
        return adapter(new BaseModel()).acquireObject(mdo);
    }
}
