/*
 * Adapts one untyped value to several callback and factory interfaces, with each method casting
 * value to the type it needs. The state methods expect a MutableState, get a ValueProvider, create
 * a CheckInDialogBinding, onAction a DialogActivity, openResource a ContentResolver and
 * onMenuModeChange a ToolbarHost. An instance therefore works only through the methods that match
 * what it was built with, and any other call fails with ClassCastException. The companion keeps
 * one shared instance, created with a null value on the first getInstance call.
 */
package app.util.payload

import com.pelrenor.app.models.CheckoutSummary

import android.content.ContentResolver
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import binding.CheckInDialogBinding
import com.pelrenor.app.db.MultiRoleHandler
import com.samsung.android.sdk.iap.lib.activity.DialogActivity
import creation.Creator
import dialog.DialogAction
import fetch.ResourceFetcher
import fetch.UriResourceFetcher
import flow.MutableState
import injection.InstanceFactory
import loading.LoaderRegistry
import loading.ResourceLoader
import loading.ResourceLoaderFactory
import loading.UriFetcherFactory
import loading.UriResourceLoader
import app.tasks2.ValueProvider
import sessions.SessionFormat
import sessions.SessionSerializer
import store.InitialState
import store.InvalidState
import store.ReplaceableState
import store.RetainedState
import store.StoreState
import store.VersionedState
import supply.ComponentSource
import toolbar.ToolbarHost

class AppComponent() : Creator, DialogAction, InstanceFactory, MenuBuilder.Callback,
    ResourceLoaderFactory, UriFetcherFactory {
        /**
         * Set by the secondary constructor; instances from the no-argument constructor, the shared
         * one included, leave it null.
         */
        @JvmField
        var value : Any? = null

        constructor(value: Any?) : this() {
            this.value = value
        }

        companion object{
            @JvmField
            var sharedInstance : AppComponent? = null

            @JvmStatic
            fun getInstance() : AppComponent? {
                if (sharedInstance == null)  sharedInstance = AppComponent()
                return sharedInstance
            }
        }

        /**
         * Compare-and-set loop: it reads the current state, decides the successor and retries only
         * if another writer changed the state between the read and the swap. Replaceable and
         * initial states are replaced outright. A versioned state is replaced only by a strictly
         * newer version: current 5 and new 5 keeps 5, while new 6 installs the new state. A
         * retained state is kept.
         */
        fun setState(newState: StoreState) {
            val l1 = value as MutableState
            var value : Any?
            var state : StoreState
            do {
                val value2 : Any? = l1.getValue()
                value = value2
                state = value2 as StoreState
                if (state !is ReplaceableState && state != InitialState.instance) {
                    if (state is VersionedState) {
                        val remove: Int = state.version
                        val remove2: Int = newState.version
                        // In a do-while, continue jumps to the condition, so state still holds the
                        // current value and the compare-and-set writes it back unchanged, which
                        // ends the loop.
                        if (remove2 <= remove) continue
                    } else if (state is RetainedState) {
                        continue
                    } else if (state is InvalidState) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    } else throw NoWhenBranchMatchedException()
                }
                state = newState
            } while (!l1.compareAndSet(value, state))
        }

        fun getState(): StoreState {
            val l1 = value as MutableState
            return l1.getValue() as StoreState
        }

        override fun get(): Any? {
            return SessionSerializer((value as ValueProvider).get() as SessionFormat)
        }

        override fun create(): Any {
            return ChannelsViewModel(
                (value as CheckInDialogBinding).pendingScrollToEnd as ComponentSource,
                (value as CheckInDialogBinding).layoutManager as ComponentSource,
                (value as CheckInDialogBinding).broadcastReceiver as ComponentSource,
                (value as CheckInDialogBinding).viewModel as ComponentSource,
                (value as CheckInDialogBinding).firstSummary as CheckoutSummary,
                (value as CheckInDialogBinding).secondSummary as CheckoutSummary,
                (value as CheckInDialogBinding).multiRoleHandler as MultiRoleHandler
            )
        }

        override fun onAction() {
            (value as DialogActivity).finish()
        }

        /**
         * The registry is ignored; the loader is handed this component.
         */
        override fun createRequest(registry: LoaderRegistry): ResourceLoader {
            return UriResourceLoader(this)
        }

        override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
            return false
        }

        override fun openResource(uri: Uri): ResourceFetcher {
            return UriResourceFetcher(
                1,
                uri,
                (value as ContentResolver)
            )
        }

        /**
         * A showing overflow menu is reported as closed; otherwise the menu is reported as opened
         * only if the window callback agrees to prepare the panel.
         */
        override fun onMenuModeChange(menu: MenuBuilder) {
            val host = this.value as ToolbarHost
            val callback = host.windowCallback
            if (host.decorToolbar.isOverflowMenuShowing()) {
                callback.onPanelClosed(108, menu)
            } else if (callback.onPreparePanel(0, null, menu)) {
                callback.onMenuOpened(108, menu)
            }
        }
}
