/*
 * Declares an implementation of the ImageLoader interface with no body of its own.
 */
package com.talvavan.elrevan.lib.system.utils

import imageloader.ImageLoader

class FastGlideImageLoader : ImageLoader
