package com.welmelor.supervise.main.facerecognize.bean;

/**
 * One face kept on this device, named by the user it was registered for.
 */
public class CompareResult {
    private String userName;

    public CompareResult(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
