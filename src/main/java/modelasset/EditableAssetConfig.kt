/*
 * Describes one model asset with its use case, URI, checksum, version and weights.
 */
package modelasset

import java.io.File

class AssetConfig(
    val useCase: String,
    val assetUri: String,
    val checksum: String?,
    val version: Int,
    val weights: FloatArray?,
) {
    var file: File? = null
    var callback: AssetModel? = null
    var onReady: Runnable? = null
}
