/*
 * Model class for this module, adding nothing to BaseModel.
 */
package com.tordator.module_digitalpark.mvp.model;

import com.tordator.lib_core.mvp.model.BaseModel;

public class DigitalParkModel extends BaseModel {
}
