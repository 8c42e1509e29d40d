package app.base;

/**
 * Declares no members, so it behaves exactly like ProxyLayerThree.
 */
public abstract class ProxyLayerFour extends ProxyLayerThree { }
