/*
 * Runnable that asks the system for one permission on the given activity, choosing the result
 * callback object by kind.
 */
package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleAdapter;

import permissions.PermissionResultHandler;

public final class PermissionRequestTask implements Runnable
{
	public final int kind;
	public final Activity activity;
	public final String permission;
	public final LifecycleCallbacks listener;

	public PermissionRequestTask(
		Activity activity,
		String permission,
		LifecycleCallbacks listener,
		int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.permission = permission;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		// Kind 0 wraps the request in an AppContextHolder and every other kind uses a
		// MultiRoleAdapter, both built from the same activity, permission, listener and the value
		// 3.
		switch (kind)
		{
		case 0:
		{
			AppContextHolder callback = new AppContextHolder(activity, permission, listener, 3);
			PermissionResultHandler.request(activity, new String[] { permission }, callback);
			break;
		}
		default:
		{
			MultiRoleAdapter callback3 = new MultiRoleAdapter(activity, permission, listener, 3);
			PermissionResultHandler.request(activity, new String[] { permission }, callback3);
			break;
		}
		}
	}
}
