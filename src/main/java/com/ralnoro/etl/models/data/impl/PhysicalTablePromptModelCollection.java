package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;

public class PhysicalTablePromptModelCollection {
    public void addModel(PhysicalTablePromptModel model, String sKey, String sTitle) {
        
    }

    public IPromptDefinitionValue findDefinition(String sName) {
        return null;
    }

    public StringBuffer getOptionsString(IPromptDefinitionValue[] definitions, Object unknown2, Object unknown3) throws RemoteException, ServerConnectionException, ServiceException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        return null;
    }

    public void setOptionValue(String sName, String sValue) throws ServiceException, ServerConnectionException {
        
    }

    public void setSaveValuesAsStrings(boolean b) {
        
    }
}
