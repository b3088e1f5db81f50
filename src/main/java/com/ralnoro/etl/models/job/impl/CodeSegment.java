/*
 * Builds SAS source text for one object in a StringBuffer while tracking the indent level and
 * whether the next character starts a line. The string form of addSourceCode writes the current
 * indent before the first non-newline character of every line. Segments made by
 * createNewCodeSegment start at their parent's indent, and the parent appends their text verbatim.
 * Any other segment's text is passed through the indenting path again. The generator methods
 * (comments, the rcSet macro, statistics options) are built on addSourceCode, indent and newLine.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.IHadoopServer;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.other.ServerContext;

/**
 * Generated SAS code of one object. Text is appended as given; each line starts with the current
 * indent (4 spaces per level). A child segment (createNewCodeSegment) continues its parent's
 * indent and is appended as it is; a segment without that parent is re-indented when appended.
 * Server and quoting come from the code generation environment.
 */
public class CodeSegment implements ICodeSegment {
    private static final String INDENT = "    ";

    private final ICodeGenerationEnvironment m_environment;
    private final IObject m_owner;
    private final StringBuffer m_sbCode = new StringBuffer();
    private ICodeSegment m_parent;
    private int m_iIndent;
    private boolean m_bLineStart = true;

    /**
     * @param environment the code generation environment
     * @param owner the object whose code this is, or null
     */
    public CodeSegment(ICodeGenerationEnvironment environment, IObject owner) {
        m_environment = environment;
        m_owner = owner;
    }

    public static String getTempFilenameAndDSCodeForBRM(IHadoopServer server, String jobName, String content, String encodingOption, boolean bDoubleQuote) throws CodegenException {
        // A FILENAME statement for a temporary file with the fileref jobName, then a DATA step
        // that writes the content to it line by line. With bDoubleQuote the PUT strings are
        // double-quoted, so macro triggers in the content resolve; otherwise they are
        // single-quoted and kept.
        if (jobName == null || jobName.length() == 0)
        {
            throw new CodegenException("No fileref for the temporary file of server " + server.getName() + ".");
        }
        // The chosen quote is doubled inside each line, so with single quotes the line it's
        // becomes put 'it''s'; and stays one SAS string.
        String sQuote = bDoubleQuote ? "\"" : "'";
        StringBuilder sb = new StringBuilder("filename ").append(jobName).append(" temp");
        if (encodingOption != null && encodingOption.length() > 0)
        {
            sb.append(' ').append(encodingOption);
        }
        sb.append(";\ndata _null_;\n    file ").append(jobName).append(";\n");
        // Both LF and CRLF separate lines. String.split drops trailing empty strings, so blank
        // lines at the end of the content produce no put statements.
        for (String sLine : content.split("\r?\n"))
        {
            sb.append("    put ").append(sQuote).append(sLine.replace(sQuote, sQuote + sQuote)).append(sQuote).append(";\n");
        }
        return sb.append("run;\n").toString();
    }

    /** Writes the comment on a line of its own. */
    public ICodeSegment addCommentLine(String comment) {
        // If the current line already has text, it is ended first so the comment always starts on
        // a line of its own.
        if (!m_bLineStart) {
            newLine();
        }
        return addSourceCode("/* " + comment + " */\n");
    }

    public ICodeSegment addSourceCode(String code) {
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // The indent is written only before a character that is not a newline, so blank lines
            // get no trailing spaces. At level 2, "a\n\nb" becomes eight spaces and a, an empty
            // line, then eight spaces and b.
            if (m_bLineStart && c != '\n') {
                for (int iLevel = 0; iLevel < m_iIndent; iLevel++) {
                    m_sbCode.append(INDENT);
                }
                m_bLineStart = false;
            }
            m_sbCode.append(c);
            if (c == '\n') {
                m_bLineStart = true;
            }
        }
        return this;
    }

    /** Appends a child segment's code; one that is not this segment's child is re-indented. */
    public ICodeSegment addSourceCode(ICodeSegment code) {
        String sCode = code.getGeneratedCode().toString();
        // The parent test reads the child's private field, which works because both are
        // CodeSegment. A child already wrote its own indent, so its text is copied unchanged.
        if (code instanceof CodeSegment && ((CodeSegment) code).m_parent == this) {
            m_sbCode.append(sCode);
            if (sCode.length() > 0) {
                // The line-start state follows the child's last character, so the next text is
                // indented only if the child ended with a newline. Empty child text leaves the
                // state unchanged.
                m_bLineStart = sCode.endsWith("\n");
            }
            return this;
        }
        // Text from a segment that is not this one's child gets this segment's current indent
        // added to each line, on top of whatever indent it already has.
        return addSourceCode(sCode);
    }

    public ICodeSegment addSourceCode(StringBuffer code) {
        return addSourceCode(code.toString());
    }

    /** @return a new segment of the owner in the same environment, continuing this indent */
    public ICodeSegment createNewCodeSegment(IObject owner) {
        CodeSegment segment = new CodeSegment(m_environment, owner);
        segment.setParentSegment(this);
        return segment;
    }

    /** Switches on full performance statistics in the log (and table statistics when asked). */
    public ICodeSegment genInitPerformanceStatistics(ServerContext context, boolean tableStats) {
        if (context != null) {
            addCommentLine("Performance statistics for " + context.getName());
        }
        addSourceCode("options fullstimer;\n");
        if (tableStats) {
            addSourceCode("options msglevel=i;\n");
        }
        return this;
    }

    /**
     * Calls the rcSet macro of genRCSetMacro with a return code.
     * @param bLineEnd true to end the line after the call
     */
    public ICodeSegment genRCSetCall(String rc, boolean bLineEnd) {
        addSourceCode("%rcSet(" + rc + ");");
        return bLineEnd ? newLine() : this;
    }

    /** Defines the macro rcSet, which keeps the highest return code in job_rc. */
    public ICodeSegment genRCSetMacro() {
        // The %if line sits one level deeper than the macro header and the %mend line.
        return addSourceCode("%let job_rc = 0;\n%macro rcSet(error);\n").indent()
            .addSourceCode("%if (&error gt &job_rc) %then %let job_rc = &error;\n").unIndent()
            .addSourceCode("%mend rcSet;\n");
    }

    public ICodeGenerationEnvironment getCodeGenerationEnvironment() {
        return m_environment;
    }

    /** @return the environment's current server, or null without an environment */
    public IServer getCurrentServer() {
        return (m_environment == null) ? null : m_environment.getCurrentServer();
    }

    /** @return a copy of the code so far */
    public StringBuffer getGeneratedCode() {
        // A copy is returned, so changing the result does not alter this segment.
        return new StringBuffer(m_sbCode);
    }

    public ICodeSegment indent() {
        m_iIndent++;
        return this;
    }

    /** @return the environment's quoting switch (false without an environment) */
    public boolean isQuoting() {
        // Only a CodeGenerationEnvironment has the switch, so any other environment type also
        // yields false.
        return m_environment instanceof CodeGenerationEnvironment && ((CodeGenerationEnvironment) m_environment).isQuoting();
    }

    public ICodeSegment newLine() {
        m_sbCode.append('\n');
        m_bLineStart = true;
        return this;
    }

    /** Sets the segment this one continues; its indent starts at the parent's (0 without one). */
    public void setParentSegment(ICodeSegment parent) {
        m_parent = parent;
        // The parent's indent is copied once, at this call. Later indent changes on either segment
        // do not affect the other.
        m_iIndent = (parent instanceof CodeSegment) ? ((CodeSegment) parent).m_iIndent : 0;
    }

    public ICodeSegment unIndent() {
        // The level never goes below zero, so an extra unIndent has no effect.
        if (m_iIndent > 0) {
            m_iIndent--;
        }
        return this;
    }
}
