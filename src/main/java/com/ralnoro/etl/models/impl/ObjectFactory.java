package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.edmflow.impl.BaseEDMFlow;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.data.impl.BaseForeignKey;
import com.ralnoro.etl.models.data.impl.BaseIndex;
import com.ralnoro.etl.models.data.impl.BaseKey;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseRole;
import com.ralnoro.etl.models.data.impl.BaseWorkTable;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.impl.BaseTransformTableOptions;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import com.ralnoro.etl.models.job.transforms.sql.impl.SetOperator;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.impl.BaseConnection;
import com.ralnoro.etl.models.other.impl.BaseExtendedAttribute;
import com.ralnoro.etl.models.other.impl.BaseGridServer;
import com.ralnoro.etl.models.other.impl.BaseHadoopServer;
import com.ralnoro.etl.models.other.impl.BaseLASRServer;
import com.ralnoro.etl.models.other.impl.BaseProperty;
import com.ralnoro.etl.models.other.impl.BaseResponsibleParty;
import com.ralnoro.etl.models.other.impl.BaseSASClientConnection;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

/**
 * Creates the library's model objects: new ones (with temporary IDs) for a model, and the model
 * object for a repository object, chosen by its metadata type (a "ServerComponent" by its
 * attribute ProductName).
 */
public class ObjectFactory implements IObjectFactory {
    private final IModel m_model;

    /** @param model the model the new objects belong to */
    public ObjectFactory(IModel model) {
        m_model = model;
    }

    /** @param ownerId the ID of the object the attribute will be attached to (the caller attaches it) */
    public IExtendedAttribute createNewExtendedAttribute(String ownerId) {
        return new BaseExtendedAttribute(null, m_model);
    }

    /** @param containerId the ID of the job or transform that will hold the table (the caller adds it) */
    public IWorkTable createNewWorkTable(String containerId) {
        return new BaseWorkTable(null, m_model);
    }

    /**
     * @return a new, not yet loaded model object for the repository object, with its ID
     * @throws MdException when no model class stands for the repository type
     */
    public IOMRPersistable createObject(Root mdo, IModel model) throws MdException, RemoteException {
        String sID = mdo.getFQID();
        String sType = mdo.getMetadataType();
        switch (sType) {
            case "WorkTable": return new BaseWorkTable(sID, model);
            case "PhysicalTable": return new BasePhysicalTable(sID, model);
            case "Column": return new BaseColumn(sID, model);
            case "UniqueKey": return new BaseKey(sID, model);
            case "ForeignKey": return new BaseForeignKey(sID, model);
            case "Role": return new BaseRole(sID, model);
            case "Index": return new BaseIndex(sID, model);
            case "SASLibrary": return new BaseLibrary(sID, model);
            case "Property": return new BaseProperty(sID, model);
            case "ExtendedAttribute": return new BaseExtendedAttribute(sID, model);
            case "Connection":
            case "TCPIPConnection": return new BaseConnection(sID, model);
            case "SASClientConnection": return new BaseSASClientConnection(sID, model);
            case "ResponsibleParty": return new BaseResponsibleParty(sID, model);
            case "Transformation": return new BaseEDMFlow(sID, model);
            case "ClassifierMap": return new SetOperator(sID, model);
            case "Select": return new BaseQuery(sID, model);
            case "Job": return new BaseJob(sID, model);
            case "PropertySet": return new BaseTransformTableOptions(sID, model);
            case "ServerComponent":
                String sProduct = mdo.getAttribute("ProductName");
                if ("SASIOLA".equals(sProduct)) {
                    return new BaseLASRServer(sID, model);
                }
                if ("Platform".equals(sProduct)) {
                    return new BaseGridServer(sID, model);
                }
                if ("HADOOP".equals(sProduct)) {
                    return new BaseHadoopServer(sID, model);
                }
                throw new MdException("No server class for product " + sProduct + " of " + sID);
            default:
                throw new MdException("No model class for metadata type " + sType + " of " + sID);
        }
    }
}
