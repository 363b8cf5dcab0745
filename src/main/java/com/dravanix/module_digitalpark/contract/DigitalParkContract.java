/*
 * Groups the empty model and view interfaces that type the digital park presenter's generic
 * parameters.
 */
package com.dravanix.module_digitalpark.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;

public interface DigitalParkContract {

    interface DigitalParkModel extends IModel {

    }

    interface DigitalParkView extends IView {



    }

}
