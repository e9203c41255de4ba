/*
 * Plain holder for an account, a message string, an int background and a boolean beSelf flag; it
 * does not extend BaseBody.
 */
package com.welmelor.supervise.home.bean;

public class MessageBean {

    public String account;
    public String message;
    public int background;
    public boolean beSelf;
}
