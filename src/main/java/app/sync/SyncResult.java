/*
 * The value a ResultCallback receives. The library that ResultCallback was copied from is not
 * identified and no code reads a member of this value, so it has none.
 */
package app.sync;

public final class SyncResult {
}
