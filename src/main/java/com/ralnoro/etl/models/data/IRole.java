package com.ralnoro.etl.models.data;

public interface IRole {

}
