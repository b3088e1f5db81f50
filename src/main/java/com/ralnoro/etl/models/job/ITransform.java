package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;

public interface ITransform extends IPersistableObject {

}
