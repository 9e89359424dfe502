/*
 * Runnable with two jobs, chosen by mode. Mode 0 marks cached products stuck in INSTALLING as
 * INSTALL_FAILED, and any other mode calls the owner's runScheduledTask. The cleanup reads the
 * cached product list from the EsimListDataStoreManager singleton and collects the installing
 * entries. It then fails each one that has no start time or started more than ten minutes ago,
 * logging every keep or fail decision. The owner reloads its data subscriptions only if at least
 * one entry changed. Everything runs synchronously on whichever thread runs this runnable.
 */
package app.esim;

import java.util.ArrayList;

import products.DataSub;
import app.esim2.EsimListDataStoreManager;
import products.ProductStatus;

public final class StaleInstallRunnable implements Runnable {
    public final int mode;
    public final PlanViewModel owner;

    public StaleInstallRunnable(PlanViewModel manager, int mode) {
        this.mode = mode;
        this.owner = manager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default:
                this.owner.runScheduledTask();
                break;
            case 0:
                PlanViewModel owner = this.owner;

                // Without the singleton the cleanup is skipped entirely and nothing is reloaded.
                EsimListDataStoreManager instance = EsimListDataStoreManager.instance;
                if (instance != null) {

                    ProductStatus status = ProductStatus.INSTALL_FAILED;

                    String cacheKey = EsimListDataStoreManager.buildCacheKey();
                    ArrayList<DataSub> allItems = instance.loadCachedProducts(cacheKey);

                    // Installing entries are gathered in a first pass and updated in a second, so
                    // the filtering finishes before any status is written.
                    ArrayList<DataSub> installingItems = new ArrayList<DataSub>();
                    for (Object obj : allItems) {
                        DataSub item = (DataSub) obj;
                        if (item != null && item.status == ProductStatus.INSTALLING) {
                            installingItems.add(item);
                        }
                    }

                    // One timestamp serves every entry, so all ages are measured against the same
                    // moment.
                    long now = System.currentTimeMillis();
                    int fixedCount = 0;

                    for (Object obj : installingItems) {
                        DataSub item = (DataSub) obj;

                        Long startTime = item.installStartTime;

                        // An installing entry with no start time cannot be aged, so it is failed
                        // at once.
                        if (startTime == null) {
                            instance.updateProductStatus(item.orderId, status);
                            fixedCount++;
                            EsimListDataStoreManager.logDebug(
                                    "cleanupStaleInstallsSync - marked orderId=" + item.orderId +
                                            " as INSTALL_FAILED (no start time)"
                            );
                            continue;
                        }

                        long elapsed = now - startTime;
                        // The limit is 10 × 60 × 1000 = 600000 ms. An install started 12 minutes
                        // ago (720000 ms) fails, and one at 9 minutes (540000 ms) is kept. Exactly
                        // 600000 ms is also kept, because the test is strictly greater.
                        if (elapsed > 10L * 60L * 1000L) {
                            instance.updateProductStatus(item.orderId, status);
                            fixedCount++;
                            EsimListDataStoreManager.logDebug(
                                    String.format(
                                            "cleanupStaleInstallsSync - marked orderId=%s as INSTALL_FAILED (timeout: %d ms)",
                                            item.orderId,
                                            elapsed
                                    )
                            );
                        } else {
                            EsimListDataStoreManager.logDebug(
                                    String.format(
                                            "cleanupStaleInstallsSync - keeping orderId=%s as INSTALLING (age: %d ms)",
                                            item.orderId,
                                            elapsed
                                    )
                            );
                        }
                    }

                    // Reloads only when at least one status was rewritten, so a pass that changes
                    // nothing triggers no refresh.
                    if (fixedCount > 0) {
                        owner.reloadDataSubs();
                    }
                }
                break;
        }
    }
}
