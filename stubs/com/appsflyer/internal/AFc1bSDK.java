// Stand-in for the AppsFlyer attribution SDK: an internal type (R8 name), only passed around.
package com.appsflyer.internal;

public class AFc1bSDK {}
