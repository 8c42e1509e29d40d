package app.base;

/**
 * Declares no members, so it behaves exactly like ProxyLayerTwo.
 */
public abstract class ProxyLayerThree extends ProxyLayerTwo { }
