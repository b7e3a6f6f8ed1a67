/*
 * Three authentication states; their ordinals follow declaration order, with LOADING at 0.
 */
package app.chat;

public enum AuthState {
   LOADING,
   UNAUTHENTICATED,
   AUTHENTICATED;
}
