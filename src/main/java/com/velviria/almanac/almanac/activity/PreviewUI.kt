/*
 * Full-screen preview of a list of pictures (by address), opened on the tapped one; swiping moves
 * between them.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/**
 * The whole screen is a ViewPager2 built in code with no layout file, each page a full-size
 * ImageView that closes the activity when tapped.
 */
class PreviewUI : AppCompatActivity() {

    companion object {
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_INDEX = "index"

        /**
         * title is not shown; images are addresses, index the one shown first.
         */
        @JvmStatic
        fun start(context: Context, title: String?, images: ArrayList<String>, index: Int) {
            val intent = Intent(context, PreviewUI::class.java)
                .putStringArrayListExtra(EXTRA_IMAGES, images)
                .putExtra(EXTRA_INDEX, index)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs a new task flag, or startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing image list gives an empty pager instead of a crash.
        val images = intent.getStringArrayListExtra(EXTRA_IMAGES) ?: arrayListOf()
        val pager = ViewPager2(this)
        setContentView(pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setOnClickListener { finish() }
                }
                // An anonymous holder is enough because the ImageView is the item view itself,
                // recovered by a cast when binding.
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Recycled pages get the new address loaded into the same ImageView, and Glide
                // replaces the request the view held before.
                Glide.with(holder.itemView).load(images[position]).into(holder.itemView as ImageView)
            }

            override fun getItemCount(): Int = images.size
        }
        // False jumps without the scroll animation; ViewPager2 clamps the index, so index 7 with 3
        // images opens page 2.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_INDEX, 0), false)
    }
}
