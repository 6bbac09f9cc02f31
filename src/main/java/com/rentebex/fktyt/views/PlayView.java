package com.rentebex.fktyt.views;

import com.rentebex.fktyt.entitys.QuestionsBean;
import com.rentebex.fktyt.entitys.UserInfoData;

public interface PlayView extends IBaseView {
    void refreshUserInfo(UserInfoData result);

    /**
     * Both counts are passed as given; nothing here checks used against max.
     */
    void refreshQuestionInfo(QuestionsBean questionsBean, int quiz_question_used, int max_question);

    void answerWrong(String answer);

    void answerRight(String answer);

    void showRightTips(QuestionsBean questions);

    void showBulletChat();

    void hideBulletChat();
}
