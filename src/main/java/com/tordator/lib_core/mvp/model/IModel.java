/*
 * Empty marker interface that bounds the model type parameter of BasePresenter.
 */
package com.tordator.lib_core.mvp.model;

public interface IModel {

}
