/*
 * Base for extras holders, each keeping its entries in an insertion-ordered LinkedHashMap.
 */
package app.state;

import java.util.LinkedHashMap;

public abstract class Extras {
    public final LinkedHashMap extras = new LinkedHashMap();
}
