/*
 * ARouter service contract that formats a Calendar as text and opens a target chosen by an action,
 * a message and a request code.
 */
package app.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Calendar;

/**
 * 日历服务提供的接口
 */

public interface AlmanacProvider extends IProvider {

	String formatCalendarInfo(Context context, Calendar calendar);

	void openTarget(Context context, String action, String msg, int requestCode);
}
