/*
 * Single no-argument callback, onCancelProgress, for reporting a cancelled progress.
 */
package com.welmelor.supervise.api.netutils;

public interface ProgressCancelListener {
    void onCancelProgress();
}
