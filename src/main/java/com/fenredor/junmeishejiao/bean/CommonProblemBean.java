/*
 * Holds one common question with its answer and id, through plain accessors.
 */
package com.fenredor.junmeishejiao.bean;

public class CommonProblemBean {
    /**
     * Reads 0 when the server leaves it out.
     */
    private int id;
    private String problemAnswer;
    private String problemName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProblemAnswer() {
        return problemAnswer;
    }

    public void setProblemAnswer(String problemAnswer) {
        this.problemAnswer = problemAnswer;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }
}
