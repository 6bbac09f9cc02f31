/*
 * Presenter for the task screen: on construction it passes the current user info from NetDataMgr
 * to the view for its header and its task list.
 */
package com.rentebex.fktyt.presenters;

import com.rentebex.fktyt.manager.NetDataMgr;
import com.rentebex.fktyt.views.TaskView;

public class TaskPresenter extends IBasePresenter{

    private TaskView mTaskView;

    public TaskPresenter (TaskView view){
        mTaskView = view;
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
        mTaskView.refreshUserInfo(NetDataMgr.sUserInfoBean);
        mTaskView.initTaskRv(NetDataMgr.sUserInfoBean);
    }
}
