/*
 * Gives presenters a fixed startup order: view setup first, then data loading, then a view
 * refresh.
 */
package com.rentebex.fktyt.presenters;

public abstract class IBasePresenter {
    protected abstract void initData();

    protected abstract void initView();

    protected abstract void refreshView();

    protected void init(){
        initView();
        initData();
        refreshView();
    }
}
