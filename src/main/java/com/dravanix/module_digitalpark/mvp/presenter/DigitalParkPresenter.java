/*
 * Presenter for the digital park screen; it adds no logic of its own.
 */
package com.dravanix.module_digitalpark.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_digitalpark.contract.DigitalParkContract;

public class DigitalParkPresenter extends BasePresenter<DigitalParkContract.DigitalParkModel, DigitalParkContract.DigitalParkView> {

    /**
     * Hands the model and view straight to BasePresenter.
     */
    public DigitalParkPresenter(DigitalParkContract.DigitalParkModel model, DigitalParkContract.DigitalParkView view) {
        super(model, view);

    }
}
