package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;

public interface IKey extends IPersistableObject {
    void setPrimary(boolean bPrimary);
}
