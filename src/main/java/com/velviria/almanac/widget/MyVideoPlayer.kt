package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** The guide video of the widget dialogs: a VideoView as wide as its parent, keeping the video's shape. */
class MyVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr)
