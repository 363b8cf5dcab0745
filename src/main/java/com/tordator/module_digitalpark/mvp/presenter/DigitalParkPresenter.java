/*
 * Presenter typed on the contract's model and view interfaces; it adds no logic and hands both
 * objects to BasePresenter through its constructor.
 */
package com.tordator.module_digitalpark.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_digitalpark.contract.DigitalParkContract;

public class DigitalParkPresenter extends BasePresenter<DigitalParkContract.DigitalParkModel, DigitalParkContract.DigitalParkView> {


    public DigitalParkPresenter(DigitalParkContract.DigitalParkModel model, DigitalParkContract.DigitalParkView view) {
        super(model, view);
    }
}
