/*
 * Image loading for code that holds no view extension: into an ImageView, or as a Bitmap handed to
 * an ImageLoadCallback (home-screen widgets draw those into RemoteViews).
 */
package com.velviria.almanac.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import imageloader.ImageLoadCallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.velviria.almanac.base.util.SuperSVGAManage
import java.net.URL

object GlideUtil {

    /**
     * Loads url into imageView, first giving it the image's aspect ratio at viewWidth px (and that
     * width when fitWidth); without a known image size the view keeps its own size.
     */
    @JvmStatic
    fun loadSizedImage(context: Context?, url: String?, imageView: ImageView, placeholder: Int,
                       scaleType: ImageView.ScaleType?, viewWidth: Float, imgWidth: Float?,
                       imgHeight: Float?, fitWidth: Boolean) {
        if (imgWidth != null && imgHeight != null && imgWidth > 0f) {
            imageView.layoutParams = imageView.layoutParams?.apply {
                height = (viewWidth * imgHeight / imgWidth).toInt()
                if (fitWidth) width = viewWidth.toInt()
            }
        }
        scaleType?.let { imageView.scaleType = it }
        context ?: return
        val request = Glide.with(context).load(url)
        (if (placeholder != 0) request.placeholder(placeholder) else request).into(imageView)
    }

    /** Shows url in a new ImageView that fills container at viewWidth px, sized as above. */
    @JvmStatic
    fun loadIntoContainer(context: Context?, url: String?, container: FrameLayout, placeholder: Int,
                          scaleType: ImageView.ScaleType?, viewWidth: Float, imgWidth: Float?, imgHeight: Float?) {
        context ?: return
        val imageView = ImageView(context)
        container.removeAllViews()
        container.addView(imageView, FrameLayout.LayoutParams(viewWidth.toInt(), FrameLayout.LayoutParams.WRAP_CONTENT))
        loadSizedImage(context, url, imageView, placeholder, scaleType, viewWidth, imgWidth, imgHeight, true)
    }

    /** Shows the drawable resId in imageView. */
    @JvmStatic
    fun showImage(resId: Int, imageView: ImageView?) {
        imageView ?: return
        Glide.with(imageView).load(resId).into(imageView)
    }

    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView?) {
        imageView ?: return
        Glide.with(imageView).load(url).into(imageView)
    }

    /**
     * Loads url as a bitmap (cropped to a circle when circle is true) and reports it to callback;
     * off the main thread the load runs in place, on it the result arrives later.
     */
    @JvmStatic
    fun loadBitmap(context: Context, url: String?, circle: Boolean, callback: ImageLoadCallback) {
        var request = Glide.with(context.applicationContext).asBitmap().load(url)
        if (circle) request = request.circleCrop()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val bitmap = try {
                request.submit().get()
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) callback.onSuccess(bitmap) else callback.onFail()
            return
        }
        request.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback.onSuccess(resource)
            override fun onLoadFailed(errorDrawable: Drawable?) = callback.onFail()
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    @JvmStatic
    fun load(context: Context, url: String?, circle: Boolean, callback: ImageLoadCallback) = loadBitmap(context, url, circle, callback)

    /** Loads url as a bitmap with corners rounded to radius px and reports it to callback. */
    @JvmStatic
    fun loadRoundBitmap(context: Context, url: String?, radius: Int, callback: ImageLoadCallback) =
        deliver(Glide.with(context.applicationContext).asBitmap().load(url).transform(RoundedCorners(radius)), callback)

    /** Loads the drawable resId as a bitmap with corners rounded to radius px and reports it to callback. */
    @JvmStatic
    fun loadRoundResBitmap(context: Context, resId: Int, radius: Int, callback: ImageLoadCallback) =
        deliver(Glide.with(context.applicationContext).asBitmap().load(resId).transform(RoundedCorners(radius)), callback)

    private fun deliver(request: RequestBuilder<Bitmap>, callback: ImageLoadCallback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val bitmap = try {
                request.submit().get()
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) callback.onSuccess(bitmap) else callback.onFail()
            return
        }
        request.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback.onSuccess(resource)
            override fun onLoadFailed(errorDrawable: Drawable?) = callback.onFail()
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Plays the .svga animation at url in view (looping when loop, else once), first giving the view
     * the animation's aspect ratio at viewWidth px when its width and height are known. Without a
     * url the view is cleared to placeholder (0: nothing).
     */
    @JvmStatic
    fun loadSvga(context: Context?, url: String?, view: SVGAImageView?, placeholder: Int, listener: SuperSVGAManage.SvgaPlayListener?,
                 viewWidth: Float, width: Float?, height: Float?, loop: Boolean) {
        view ?: return
        if (url.isNullOrEmpty() || context == null) {
            if (placeholder != 0) view.setImageResource(placeholder) else view.setImageDrawable(null)
            return
        }
        if (width != null && height != null && width > 0f && height > 0f) {
            view.layoutParams?.let {
                it.width = viewWidth.toInt()
                it.height = (viewWidth * height / width).toInt()
                view.layoutParams = it
            }
        }
        val parsedUrl = try { URL(url) } catch (e: Exception) { listener?.onFailed(); return }
        SVGAParser(context).decodeFromURL(parsedUrl, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                view.loops = if (loop) 0 else 1
                view.setImageDrawable(SVGADrawable(videoItem))
                view.startAnimation()
                listener?.onStart()
            }

            override fun onError() {
                listener?.onFailed()
            }
        })
    }

    /**
     * Loads imageUrl into img_view: an .svga animation plays looping, any other image is drawn
     * (rounded by cornerRadius px when above 0, resErrorId on failure) at realWidth px wide and,
     * when the source size realW x realH is known, at its aspect ratio; useOverride asks Glide for
     * exactly that size.
     */
    @JvmStatic
    fun loadImage(context: Context?, imageUrl: String?, img_view: ImageView?, cornerRadius: Int, resErrorId: Int?,
                  realWidth: Float, realW: Float?, realH: Float?, useOverride: Boolean) {
        img_view ?: return
        if (img_view is SVGAImageView && imageUrl?.endsWith(".svga", true) == true) {
            loadSvga(context, imageUrl, img_view, resErrorId ?: 0, null, realWidth, realW, realH, true)
            return
        }
        context ?: return
        val height = if (realW != null && realH != null && realW > 0f && realH > 0f) (realWidth * realH / realW).toInt() else 0
        if (height > 0) {
            img_view.layoutParams?.let {
                it.width = realWidth.toInt()
                it.height = height
                img_view.layoutParams = it
            }
        }
        var request = Glide.with(context).load(imageUrl)
        if (cornerRadius > 0) request = request.transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius))
        if (resErrorId != null) request = request.error(resErrorId)
        if (useOverride && realWidth > 0f && height > 0) request = request.override(realWidth.toInt(), height)
        request.into(img_view)
    }
}
