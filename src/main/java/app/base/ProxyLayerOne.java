package app.base;

/**
 * Declares no members, so it behaves exactly like BaseProxy.
 */
public abstract class ProxyLayerOne extends BaseProxy { }
