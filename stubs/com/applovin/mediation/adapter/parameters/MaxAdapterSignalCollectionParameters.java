// Stand-in for the AppLovin SDK: signal collection parameters.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterSignalCollectionParameters {}
