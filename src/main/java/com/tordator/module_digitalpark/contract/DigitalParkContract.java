/*
 * Declares the view and model interfaces for this module's MVP classes; neither adds members to
 * IView or IModel.
 */
package com.tordator.module_digitalpark.contract;

import com.tordator.lib_core.mvp.model.IModel;
import com.tordator.lib_core.mvp.view.IView;

public interface DigitalParkContract {

    interface DigitalParkView extends IView{




    }


    interface DigitalParkModel extends IModel {




    }



}
