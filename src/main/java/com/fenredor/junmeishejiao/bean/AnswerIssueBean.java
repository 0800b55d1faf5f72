package com.fenredor.junmeishejiao.bean;

/**
 * One question of an account with the answer given to it.
 */
public class AnswerIssueBean {
    private String content;
    private String question;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
