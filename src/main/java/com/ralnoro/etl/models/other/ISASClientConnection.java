package com.ralnoro.etl.models.other;

public interface ISASClientConnection extends IConnection {

}
