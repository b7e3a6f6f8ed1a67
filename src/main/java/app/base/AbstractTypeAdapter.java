/*
 * Abstract subclass of TypeAdapter that adds no members, giving subclasses a named common base.
 */
package app.base;

import alpn.TypeAdapter;

public abstract class AbstractTypeAdapter extends TypeAdapter {
}
