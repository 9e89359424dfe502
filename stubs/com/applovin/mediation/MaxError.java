// Stand-in for the AppLovin SDK: a MAX error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
    String getMessage();
}
