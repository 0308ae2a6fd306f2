package setting

/** One choice of a settings list (ClockSettingDialog): the text shown for it. */
open class SettingOption(val title: String?)
