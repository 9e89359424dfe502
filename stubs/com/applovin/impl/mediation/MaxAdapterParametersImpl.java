// Stand-in for the AppLovin SDK: adapter parameters.
package com.applovin.impl.mediation;

public class MaxAdapterParametersImpl {}
