package mmc.gongdebang;

import com.velviria.almanac.base.activity.BaseLingJiActivity;

/**
 * Base of the merit (gongdebang) screens: a lingji activity with its top bar handling.
 */
public abstract class BaseFoJingActivity extends BaseLingJiActivity {
}
