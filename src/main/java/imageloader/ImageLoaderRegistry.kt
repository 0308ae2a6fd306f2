package imageloader

/** Where the Application registers its picture loader: ImageLoaderRegistry.loader.getInstance().callback. */
object ImageLoaderRegistry {
    @JvmField
    val loader = ImageLoader2.Companion
}
