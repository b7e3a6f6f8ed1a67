/*
 * Single-method callback that receives a SyncResult, so it can be written as a lambda.
 */
package app.sync;

public interface ResultCallback {
    void onResult(SyncResult result);
}
