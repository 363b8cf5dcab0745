package com.tordator.lib_core.mvp.view.activity;

public interface IActivity {

    void setDagger();//注解初始化

    int onLayout();//布局id

    void init();//初始化

    void initData();//加载数据
}
