/*
 * Checked exception for failed code generation. The two-argument constructor also records the
 * object that failed, which getObject returns, and getObject returns null otherwise.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;

public class CodegenException extends Exception {
    private IObject m_object;

    public CodegenException(String message) {
        super(message);
    }

    public CodegenException(String message, IObject object) {
        super(message);
        m_object = object;
    }

    /** @return the object whose code could not be generated, or null */
    public IObject getObject() {
        return m_object;
    }
}
