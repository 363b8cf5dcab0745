package com.dravanix.lib_core.mvp.model;

//接口下若想具有实例化，可以在类中写接口回调
public interface IModel {
}
