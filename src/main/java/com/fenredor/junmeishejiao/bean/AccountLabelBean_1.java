/*
 * Label with a title, a check flag and a sex value; new labels start unchecked.
 */
package com.fenredor.junmeishejiao.bean;

public class AccountLabelBean_1 {
    public String title;
    public boolean check;
    public int sex;

    public AccountLabelBean_1(String title) {
        this.title = title;
        this.check = false;
    }
}
