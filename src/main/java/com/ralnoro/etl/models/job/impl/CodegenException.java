package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;

public class CodegenException extends Exception {
    public CodegenException(String message) {
        super(message);
    }

    public CodegenException(String message, IObject object) {
        super(message);
    }

    public CodegenException(Throwable cause) {
        super(cause);
    }
}
