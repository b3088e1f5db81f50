package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public interface ITransformTableOptions extends IPersistableObject {
    PhysicalTablePromptModelCollection getOptionModel();

    String getTableOptions(boolean b, String s, IServer server);

    String getTableOptions(IServer server);

    IPhysicalTable loadAssociatedObject(OMRAdapter omr, String sID) throws MdException, RemoteException;

    void setAccessTypeInput(boolean bInput);

    void setDisplayName(String sName);

    void setOptionTable(IPhysicalTable table);

    void setOwner(IObject owner);
}
