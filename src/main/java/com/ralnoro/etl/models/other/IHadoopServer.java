package com.ralnoro.etl.models.other;

public interface IHadoopServer extends IServer {

}
