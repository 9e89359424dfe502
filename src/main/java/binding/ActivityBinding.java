package binding;

import androidx.viewbinding.ViewBinding;

/** The binding of a call screen (PhoneCallClient's type argument): a view binding with a root. */
public interface ActivityBinding extends ViewBinding {
}
