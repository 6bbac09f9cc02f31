/*
 * Presenter for the main screen: on construction it asks the view to build its tabs and then its
 * view pager, and its data and refresh steps do nothing.
 */
package com.rentebex.fktyt.presenters;

import com.rentebex.fktyt.models.MainModel;
import com.rentebex.fktyt.views.MainView;

public class MainPresenter extends IBasePresenter{

    private MainView mMainView;
    private MainModel mMainModel;

    public MainPresenter(MainView view, MainModel model){
        mMainView = view;
        mMainModel = model;
        // Both fields must be set before init(), because initView reads mMainView.
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshView() {

    }

    @Override
    protected void initView() {
        mMainView.initTab();
        mMainView.initViewPager();
    }
}
