/*
 * Auth stages; submit branches on ordinal, so reordering changes behavior.
 */
package app.auth;

public enum AuthScreenMode {
    LOGIN,
    REGISTER,
    RESET
    
    ;

}
