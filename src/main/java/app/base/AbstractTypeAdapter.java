/*
 * Abstract subclass of l_2 that adds no members, giving subclasses a named common base.
 */
package app.base;

import alpn.l_2;

public abstract class AbstractTypeAdapter extends l_2 {
}
