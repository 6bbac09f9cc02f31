/*
 * Callbacks a quiz screen implements to show user info, the current question with its number and
 * right-answer count, answer feedback, and a bullet-chat overlay.
 */
package com.rentebex.fktyt.views;

import com.rentebex.fktyt.entitys.QuestionsBean;
import com.rentebex.fktyt.entitys.UserInfoData;

public interface PlayView extends IBaseView {
    void refreshUserInfo(UserInfoData result);

    void refreshQuestionInfo(QuestionsBean questionsBean, int questionNum, int rightNum);

    void answerWrong(String answer);

    void answerRight(String answer);

    void showRightTips(QuestionsBean questions);

    void showBulletChat();

    void hideBulletChat();
}
