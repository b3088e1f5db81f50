/*
 * Declares a buffer of generated code that grows by appended text, comments, other segments, new
 * lines and indentation steps, and that reaches the shared generation environment and the current
 * server. Most methods return a segment, so calls can be chained.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.other.ServerContext;

public interface ICodeSegment {
    ICodeSegment addCommentLine(String comment);

    ICodeSegment addSourceCode(ICodeSegment code);

    ICodeSegment addSourceCode(String code);

    ICodeSegment addSourceCode(StringBuffer code);

    ICodeSegment createNewCodeSegment(IObject owner);

    ICodeSegment genInitPerformanceStatistics(ServerContext context, boolean tableStats);

    ICodeSegment genRCSetCall(String rc, boolean bLineEnd);

    ICodeSegment genRCSetMacro();

    ICodeGenerationEnvironment getCodeGenerationEnvironment();

    IServer getCurrentServer();

    StringBuffer getGeneratedCode();

    ICodeSegment indent();

    boolean isQuoting();

    ICodeSegment newLine();

    void setParentSegment(ICodeSegment parent);

    ICodeSegment unIndent();
}
