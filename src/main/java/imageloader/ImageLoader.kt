package imageloader

/** A picture loader the app can register with [ImageLoader2.setImageLoader]; it asks for no members. */
interface ImageLoader
