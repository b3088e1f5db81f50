package com.ralnoro.etl.models.job.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.job.ICodeSegment;
import org.junit.Test;

public class CodeSegmentTest {
    @Test
    public void indentsLinesAndChildSegments() {
        CodeSegment seg = new CodeSegment(new CodeGenerationEnvironment(), null);
        seg.addSourceCode("data _null_;\n").indent().addSourceCode("put 'a';\nput 'b';\n").unIndent().addSourceCode("run;\n");
        ICodeSegment child = seg.indent().createNewCodeSegment(null);
        child.addCommentLine("c").addSourceCode("x;\n");
        seg.addSourceCode(child).unIndent();
        ICodeSegment loose = seg.createNewCodeSegment(null);
        // Created at level zero but appended at level one, so its line comes out indented.
        loose.setParentSegment(null);
        loose.addSourceCode("y;\n");
        seg.indent().addSourceCode(loose);
        assertEquals("data _null_;\n    put 'a';\n    put 'b';\nrun;\n    /* c */\n    x;\n    y;\n", seg.getGeneratedCode().toString());
    }
}
