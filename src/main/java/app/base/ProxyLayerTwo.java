package app.base;

/**
 * Declares no members, so it behaves exactly like ProxyLayerOne.
 */
public abstract class ProxyLayerTwo extends ProxyLayerOne { }
