package oms.mmc.fortunetelling.independent.ziwei

import androidx.appcompat.app.AppCompatActivity

/** The daily fortune (每日运程) reminder settings; the tree holds nothing more of this screen. */
class YunChengSettingActivity : AppCompatActivity()
