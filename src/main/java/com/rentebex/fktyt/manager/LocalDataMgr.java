/*
 * Keeps process-wide app state in public static fields: launch counters, daily play time, a
 * bullet-chat toggle, fixed streak-bonus and withdrawal tables, and the question bank. init loads
 * and persists the counters through SharedPreferencesUtil and parses question.json from assets, so
 * it must run before sQuestionsBeans is read, which is null until then.
 */
package com.rentebex.fktyt.manager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.rentebex.fktyt.entitys.QuestionsBean;
import com.rentebex.fktyt.utils.AppUtils;
import com.rentebex.fktyt.utils.SharedPreferencesUtil;
import com.rentebex.fktyt.utils.TimeUtil;

import java.util.List;

public class LocalDataMgr {
    public static long sTodayPlayStartTime = 0;
    public static AppCompatActivity sCompatActivity;
    public static boolean sIsShowBulletChat = true;
    // 连对加成配置
    public static int[][] sLd_Addition = {{5, 10}, {15, 20}, {30, 30}, {50, 50}, {Integer.MAX_VALUE, 50}};
    public static int[] withdrawLevel = {300, 500, 1000, 2000};
    public static String[] withdrawRules = {"余额满足0.3元且答对5道题", "累计登录5天且每天答对80道题,等级达到30级", "累计登录10天且每天答对80道题,等级达到31级", "累计登录15天且每天答对80道题,等级达到32级", "累计登录20天且每天答对80道题,等级达到35级"};
    /**
     * Each row holds the three numbers of one withdrawRules text, offset by one: row 0 is the 5
     * days, 80 answers and level 30 of withdrawRules[1].
     */
    public static int[][] withdrawRulesNum = {{5, 80, 30}, {10, 80, 31}, {15, 80, 32}, {20, 80, 35}};
    //观看广告获得红包次数
    public static int WatchRewardNumber = 0;
    // 初始化弹出窗关闭时间
    public static int Dialog_Close_Delay_Time = 3000;
    // 每日进入计数
    public static int sTodayIntoTimes = 1;
    public static int sTotalIntoTimes = 1;
    // 当天答题总时长
    public static long sTodayPlayTime = 0;
    // 题库
    public static List<QuestionsBean> sQuestionsBeans;

    public static void init(Context context) {
        sTodayPlayStartTime = System.currentTimeMillis();
        sTotalIntoTimes = SharedPreferencesUtil.getInt("TotalIntoTimes", 0);
        sTotalIntoTimes++;
        SharedPreferencesUtil.putInt("TotalIntoTimes", sTotalIntoTimes);

        sTodayIntoTimes = SharedPreferencesUtil.getInt("TodayIntoTimes", 0);
        // When not the same day, play time and today's count restart at 0, so a stored count of 3
        // becomes 1, not 4.
        if (!TimeUtil.isTheSameDay()) {
            sTodayPlayTime = 0;
            sTodayIntoTimes = 0;
        }
        sTodayIntoTimes++;
        SharedPreferencesUtil.putInt("TodayIntoTimes", sTodayIntoTimes);

        String questions = AppUtils.getFileFromAssets(context, "question.json");
        sQuestionsBeans = JSONArray.parseArray(questions, QuestionsBean.class);
        sIsShowBulletChat = SharedPreferencesUtil.getBoolean("IsShowBulletChat", true);
    }

}
