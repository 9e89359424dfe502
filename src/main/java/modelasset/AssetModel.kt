package modelasset

/** Receives a model asset once its file is ready (AssetConfig.callback). */
interface AssetModel
