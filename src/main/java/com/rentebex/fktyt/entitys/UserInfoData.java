/*
 * Holds one user's account, answering progress, balance, red-envelope counters, timestamps and
 * mission list as mutable fields behind getters and setters, with MissionBean describing one
 * mission entry. Almost every accessor just reads or writes its field. The derived values are
 * getCurrQuestionId, which adds one to the last answered question id, and MissionBean's isGet and
 * isFinish, which recompute their flags from status on each call.
 */
package com.rentebex.fktyt.entitys;

import java.util.List;

public class UserInfoData {
    private String user_id;
    private String uuid;
    private String username;
    private String head_img_url;
    // 当前人民币余额
    private float amount;
    // 今日答对题目数量
    private int today_right_question;
    // 当前用户级别
    private int level;
    // 当前连对数
    private int liandui;
    // 总共答对题数
    private int total_right_question;
    // 累计登录天数
    private int login_days;
    // 下一级所需答对题目数量
    private int next_level;

    private String phoneId;
    // 注册时间（时间戳）
    private Long reg_time;
    // 最后登录时间（时间戳）
    private Long last_login;
    // 截止日期（时间戳）
    private Long dtime;
    // 当前用户最新提现次数
    private int withdraw_count;
    // 该用户是否绑定微信
    private Boolean wx_bind;

    /**
     * Null until setMission is called; getMission hands back this same list reference, so changes
     * made through it show up in this object.
     */
    private List<MissionBean> mission;

    public int getLogin_days() {
        return login_days;
    }

    public void setLogin_days(int login_days) {
        this.login_days = login_days;
    }

    public int getNext_level() {
        return next_level;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    // 红包雨相关数据
    private int luck_amount_num;

    /**
     * The explicit 0 here and on the next two fields matches Java's default for int fields, so an
     * unset value reads as 0 either way.
     */
    private int luck_amount_need = 0;

    private int luck_amount = 0;

    private int luck_ttl = 0;

    // 最后答过的题目id
    private int last_question_id;


    /**
     * Derives the next question from the last answered one: with last_question_id 41 this returns
     * 42, and on a fresh object, where the field is 0, it returns 1. The sum wraps to
     * Integer.MIN_VALUE if the field holds Integer.MAX_VALUE.
     */
    public int getCurrQuestionId() {
        return last_question_id + 1;
    }

    public int getLast_question_id() {
        return last_question_id;
    }

    public void setLast_question_id(int last_question_id) {
        this.last_question_id = last_question_id;
    }

    public int getLuck_ttl() {
        return luck_ttl;
    }

    public void setLuck_ttl(int luck_ttl) {
        this.luck_ttl = luck_ttl;
    }

    public int getLuck_amount_num() {
        return luck_amount_num;
    }

    public void setLuck_amount_num(int luck_amount_num) {
        this.luck_amount_num = luck_amount_num;
    }

    public int getLuck_amount_need() {
        return luck_amount_need;
    }

    public void setLuck_amount_need(int luck_amount_need) {
        this.luck_amount_need = luck_amount_need;
    }

    public int getLuck_amount() {
        return luck_amount;
    }

    public void setLuck_amount(int luck_amount) {
        this.luck_amount = luck_amount;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead_img_url() {
        return this.head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getToday_right_question() {
        return today_right_question;
    }

    public void setToday_right_question(int today_right_question) {
        this.today_right_question = today_right_question;
    }

    public int getLiandui() {
        return liandui;
    }

    public void setLiandui(int liandui) {
        this.liandui = liandui;
    }

    public int getTotal_right_question() {
        return total_right_question;
    }

    public void setTotal_right_question(int total_right_question) {
        this.total_right_question = total_right_question;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    /**
     * Boxed Long, so this and the other two timestamps read as null until set; assigning the
     * result to a long unboxes it and throws NullPointerException when null.
     */
    public Long getReg_time() {
        return reg_time;
    }

    public void setReg_time(Long reg_time) {
        this.reg_time = reg_time;
    }

    public Long getLast_login() {
        return last_login;
    }

    public void setLast_login(Long last_login) {
        this.last_login = last_login;
    }

    public Long getDtime() {
        return dtime;
    }

    public void setDtime(Long dtime) {
        this.dtime = dtime;
    }

    public int getWithdraw_count() {
        return withdraw_count;
    }

    public void setWithdraw_count(int withdraw_count) {
        this.withdraw_count = withdraw_count;
    }

    /**
     * Returns the boxed flag, which is null until setWx_bind runs; using it directly in a
     * condition unboxes it and throws NullPointerException then.
     */
    public Boolean isWx_bind() {
        return wx_bind;
    }

    public void setWx_bind(Boolean wx_bind) {
        this.wx_bind = wx_bind;
    }

    public List<MissionBean> getMission() {
        return mission;
    }

    public void setMission(List<MissionBean> mission) {
        this.mission = mission;
    }

    /**
     * One mission entry; both claim flags follow status, not their setters.
     */
    public static class MissionBean {
        /**
         * 2 可领取奖励
         * 3 已领取
         */
        private int status;

        private boolean isGet = false;
        private boolean isFinish = false;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Overwrites the cached flag from status: status 3 gives true, while 2 or any other value
         * gives false, so isGet and isFinish are never both true.
         */
        public boolean isGet() {
            isGet = status == 3;
            return isGet;
        }

        /**
         * The next isGet call replaces this value with status == 3.
         */
        public void setGet(boolean get) {
            isGet = get;
        }

        /**
         * True only for status 2; status 3 yields false here even though isGet is then true.
         */
        public boolean isFinish() {
            isFinish = status == 2;
            return isFinish;
        }

        public void setFinish(boolean finish) {
            isFinish = finish;
        }

        private int id;
        private int right_question;
        private float reward;

        public int getRight_question() {
            return right_question;
        }

        public void setRight_question(int right_question) {
            this.right_question = right_question;
        }

        public float getReward() {
            return reward;
        }

        public void setReward(float reward) {
            this.reward = reward;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }
}
