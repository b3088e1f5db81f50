/*
 * Creates model objects for one model, either new ones or ones standing for repository objects.
 * createObject picks the class from the repository object's metadata type, and for two types reads
 * an attribute to decide. OMRAdapter.acquireObject then loads the returned object. Every object
 * gets the factory's model and, for repository objects, the repository FQID as its ID.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.edmflow.impl.BaseEDMFlow;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.data.impl.BaseDatabaseSchema;
import com.ralnoro.etl.models.data.impl.BaseForeignKey;
import com.ralnoro.etl.models.data.impl.BaseIndex;
import com.ralnoro.etl.models.data.impl.BaseKey;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseRole;
import com.ralnoro.etl.models.data.impl.BaseWorkTable;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.impl.BaseTransformTableOptions;
import com.ralnoro.etl.models.job.transforms.hpa.LASRLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import com.ralnoro.etl.models.job.transforms.sql.impl.SetOperator;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.etl.models.other.ILASRServer;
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
 * attribute ProductName, a "ClassifierMap" by its TransformRole).
 */
public class ObjectFactory implements IObjectFactory {
    /**
     * Passed to every object created, new or loaded.
     */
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
    public IOMRPersistable createObject(Root mdo) throws MdException, RemoteException {
        // The FQID becomes the model object's ID, the same key OMRAdapter uses for its
        // ID-to-instance map.
        String sID = mdo.getFQID();
        String sType = mdo.getMetadataType();
        // A switch on a String throws NullPointerException when the metadata type is null.
        switch (sType) {
            case "WorkTable": return new BaseWorkTable(sID, m_model);
            case "PhysicalTable": return new BasePhysicalTable(sID, m_model);
            case "Column": return new BaseColumn(sID, m_model);
            case "UniqueKey": return new BaseKey(sID, m_model);
            case "ForeignKey": return new BaseForeignKey(sID, m_model);
            case "Role": return new BaseRole(sID, m_model);
            case "Index": return new BaseIndex(sID, m_model);
            case "SASLibrary": return new BaseLibrary(sID, m_model);
            case "DatabaseSchema": return new BaseDatabaseSchema(sID, m_model);
            case "Property": return new BaseProperty(sID, m_model);
            case "ExtendedAttribute": return new BaseExtendedAttribute(sID, m_model);
            // Both connection types become the same model class.
            case "Connection":
            case "TCPIPConnection": return new BaseConnection(sID, m_model);
            case "SASClientConnection": return new BaseSASClientConnection(sID, m_model);
            case "ResponsibleParty": return new BaseResponsibleParty(sID, m_model);
            case "Transformation": return new BaseEDMFlow(sID, m_model);
            // Only the LASR loader's role picks LASRLoaderTransformModel; any other role, or none,
            // gives a SetOperator, so another ClassifierMap transform needs its own check here to
            // load as its own class. AbstractDataTransform saves its getTransformRole() as this
            // attribute.
            case "ClassifierMap":
                // The constant is on the left, so a missing TransformRole compares false instead
                // of throwing.
                if (LASRLoaderTransformModel.getTransformTypeID().equals(mdo.getAttribute("TransformRole"))) {
                    return new LASRLoaderTransformModel(sID, m_model);
                }
                return new SetOperator(sID, m_model);
            case "Select": return new BaseQuery(sID, m_model);
            case "Job": return new BaseJob(sID, m_model);
            case "PropertySet": return new BaseTransformTableOptions(sID, m_model);
            // Server components are told apart by ProductName: for example, a ProductName of
            // "HADOOP" yields a BaseHadoopServer.
            case "ServerComponent":
                String sProduct = mdo.getAttribute("ProductName");
                if (ILASRServer.PRODUCT_NAME.equals(sProduct)) {
                    return new BaseLASRServer(sID, m_model);
                }
                if (IGridServer.PRODUCT_NAME.equals(sProduct)) {
                    return new BaseGridServer(sID, m_model);
                }
                if ("HADOOP".equals(sProduct)) {
                    return new BaseHadoopServer(sID, m_model);
                }
                // An unknown or missing product makes loading fail instead of yielding a generic
                // server.
                throw new MdException("No server class for product " + sProduct + " of " + sID);
            // Every metadata type not listed above fails with MdException, so a new model class
            // needs a case here to be loadable.
            default:
                throw new MdException("No model class for metadata type " + sType + " of " + sID);
        }
    }
}
