/*
 * Gson model for one quiz question: its text, its list of option strings and the correct answer
 * letter. Every field has a setter, so entries can also be built or changed in code.
 */
package com.rentebex.fktyt.entitys;

import java.util.List;

/**
 * 题库中的一道题（assets/question.json），answer 为 "A" 或 "B"
 */
public class QuestionsBean {
    private int id;
    private String question;
    private List<String> option;
    private String answer;

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getOption() {
        return option;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
