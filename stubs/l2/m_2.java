// Stand-in for AndroidX core's accessibility view command as named by R8 in the shipped code: A performs it.
package l2;

import android.view.View;

public interface m_2 {
    boolean A(View view);
}
