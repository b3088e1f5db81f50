package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.IHadoopServer;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.other.ServerContext;

public class CodeSegment implements ICodeSegment {
    public CodeSegment(ICodeGenerationEnvironment environment, IObject owner) {
        
    }

    public static String getTempFilenameAndDSCodeForBRM(IHadoopServer server, String jobName, String content, String encodingOption, boolean b) throws CodegenException {
        return null;
    }

    public ICodeSegment addCommentLine(String comment) {
        return null;
    }

    public ICodeSegment addSourceCode(String code) {
        return null;
    }

    public ICodeSegment addSourceCode(ICodeSegment code) {
        return null;
    }

    public ICodeSegment addSourceCode(StringBuffer code) {
        return null;
    }

    public ICodeSegment createNewCodeSegment(IObject owner) {
        return null;
    }

    public ICodeSegment genInitPerformanceStatistics(ServerContext context, boolean tableStats) {
        return null;
    }

    public ICodeSegment genRCSetCall(String rc, boolean b) {
        return null;
    }

    public ICodeSegment genRCSetMacro() {
        return null;
    }

    public ICodeGenerationEnvironment getCodeGenerationEnvironment() {
        return null;
    }

    public IServer getCurrentServer() {
        return null;
    }

    public StringBuffer getGeneratedCode() {
        return null;
    }

    public ICodeSegment indent() {
        return null;
    }

    public boolean isQuoting() {
        return false;
    }

    public ICodeSegment newLine() {
        return null;
    }

    public void setParentSegment(ICodeSegment parent) {
        
    }

    public ICodeSegment unIndent() {
        return null;
    }
}
