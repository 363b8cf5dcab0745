/*
 * Empty abstract base for models, so subclasses share the IModel type without any added behaviour.
 */
package com.dravanix.lib_core.mvp.model;

public abstract class BaseModel implements IModel {
    //若需让各子类model通用的请求操作可以写在这里.并且定义抽象方法，在每个类里面实现

}
