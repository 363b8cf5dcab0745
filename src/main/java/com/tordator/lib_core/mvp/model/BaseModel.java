/*
 * Empty abstract base that model classes can extend to satisfy IModel.
 */
package com.tordator.lib_core.mvp.model;

public abstract class BaseModel implements IModel{

}
