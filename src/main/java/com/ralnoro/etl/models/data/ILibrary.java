package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;

public interface ILibrary extends IPersistableObject {
    String getLibref();
}
