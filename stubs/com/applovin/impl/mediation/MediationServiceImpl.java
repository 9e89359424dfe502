// Stand-in for the AppLovin SDK: the mediation service; its SDK-internal tasks (R8 names) do nothing.
package com.applovin.impl.mediation;

import android.app.Activity;

import java.util.Map;

public class MediationServiceImpl {
    public static void c(MediationServiceImpl service, Object adapter, Map<?, ?> a, Map<?, ?> b, Activity activity) {}
    public static void f(MediationServiceImpl service, Object spec, Object wrapper, MaxAdapterParametersImpl params, Object listener, Activity activity) {}
}
