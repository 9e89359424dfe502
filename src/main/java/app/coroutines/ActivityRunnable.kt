package app.coroutines

import androidx.datastore.core.DataMigration

/**
 * The update block of a data store's migration run: each migration that wants to run migrates the
 * data in list order and queues its cleanUp in cleanUps, which the caller runs afterwards.
 */
class ActivityRunnable(
    val migrations: List<*>,
    val cleanUps: MutableList<suspend () -> Unit>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(startingData: Any?): Any? {
        var data = startingData
        for (item in migrations) {
            @Suppress("UNCHECKED_CAST")
            val migration = item as DataMigration<Any?>
            if (migration.shouldMigrate(data)) {
                cleanUps.add { migration.cleanUp() }
                data = migration.migrate(data)
            }
        }
        return data
    }
}
