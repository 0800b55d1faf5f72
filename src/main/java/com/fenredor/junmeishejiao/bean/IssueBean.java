package com.fenredor.junmeishejiao.bean;

/**
 * One question an account asks; content holds the answer being typed.
 */
public class IssueBean {
    private int id;
    private String question;

    public String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
