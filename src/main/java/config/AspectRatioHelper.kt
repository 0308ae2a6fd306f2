package config

/**
 * The settings a drag or banner view is loaded with (BCDragView.config, nextBanner); the views read
 * nothing from it yet, so subclasses carry what they need.
 */
open class AspectRatioHelper
