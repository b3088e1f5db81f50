package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

public class BaseDataTransformPromptModel {
    public BaseDataTransformPromptModel(IModel model, IDataTransform transform) {
        
    }

    public PromptGroupInterface combinePromptGroups(PromptGroupInterface group1, PromptGroupInterface group2) {
        return null;
    }

    public PromptGroupInterface createPromptGroup(URL template) {
        return null;
    }

    public Object getOptionValue(String sName) {
        return null;
    }

    protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException {
        return null;
    }

    public void setListeningForChanges(boolean bListening) {
        
    }

    public void setOptionValue(String sName, Object value) throws RemoteException, MdException, ServiceException, ServerConnectionException {
        
    }

    protected void setValuesFromModel() throws RemoteException, MdException, ServiceException, ServerConnectionException {
        
    }
}
