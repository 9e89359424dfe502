// Stand-in for an R8-named Unity Ads internal that supplies the file a data store is kept in.
package com.unity3d.ads.core.domain.attribution;

import java.io.File;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<File> {
}
