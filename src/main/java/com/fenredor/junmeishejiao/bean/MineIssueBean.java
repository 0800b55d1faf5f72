/*
 * Holds the text of one question, read and written only through its getter and setter.
 */
package com.fenredor.junmeishejiao.bean;

public class MineIssueBean {
    private String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
