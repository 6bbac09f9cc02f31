/*
 * Task screen contract: refresh user info and build the task list from it.
 */
package com.rentebex.fktyt.views;

import com.rentebex.fktyt.entitys.UserInfoData;

public interface TaskView extends IBaseView {

    void refreshUserInfo(UserInfoData result);


    void initTaskRv(UserInfoData userInfoData);
}
