// Stand-in for the AppLovin SDK: an adapter that collects bid signals.
package com.applovin.mediation.adapter;

public interface MaxSignalProvider {}
