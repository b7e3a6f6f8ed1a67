/*
 * The base class of AbstractTypeAdapter. The library it was copied from is not identified, and
 * neither AbstractTypeAdapter nor any other code uses a member of it, so it has none.
 */
package alpn;

public abstract class TypeAdapter {
}
