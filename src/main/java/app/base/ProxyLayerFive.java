package app.base;

/**
 * Declares no members, so it behaves exactly like ProxyLayerFour.
 */
public abstract class ProxyLayerFive extends ProxyLayerFour { }
