/*
 * Holds a title and two content strings, plus an optional status.
 */
package com.pritevo.android.bean;

public class FormBean {
    public String title;
    public String content;
    public String content1;
    public String status;

    public FormBean(String title, String content, String content1, String status) {
        this.title = title;
        this.content = content;
        this.content1 = content1;
        this.status=status;
    }

    /**
     * Leaves status null, so anyone reading status must allow for that.
     */
    public FormBean(String title, String content, String content1) {
        this.title = title;
        this.content = content;
        this.content1 = content1;
    }
}
