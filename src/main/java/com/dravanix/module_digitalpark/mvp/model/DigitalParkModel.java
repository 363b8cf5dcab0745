/*
 * Model class for the digital park module; it adds nothing to BaseModel.
 */
package com.dravanix.module_digitalpark.mvp.model;

import com.dravanix.lib_core.mvp.model.BaseModel;

public class DigitalParkModel extends BaseModel {

}
