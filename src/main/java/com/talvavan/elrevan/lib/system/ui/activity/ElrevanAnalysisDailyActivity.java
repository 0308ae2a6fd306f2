/*
 * Shows one day's fortune reading in a vertical list inside a ScrollView. onCreate reads the date
 * from the extras, falling back to today, takes the contact from ContactCache and requests
 * module() from ZiWeiCoreRequestManager, tagged with the runtime class name. The callback passes
 * reading(...) to show, which rebuilds the list, and onDestroy cancels by the same tag. A subclass
 * can override titleRes, module and reading to show another reading with this flow.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.contact.ContactCache;
import callback.JsonCallback;
import http.HttpResponse;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager;

/**
 * The fortune reading of one day for the cached contact: each scored aspect with its score and
 * text, then the lucky items. The date comes from getArguments(Calendar).
 */
public class ElrevanAnalysisDailyActivity extends ZiWeiBaseActionBarActivity {
    /**
     * getArguments writes these keys and onCreate reads them back, so both must use the same
     * names.
     */
    static final String YEAR_KEY = "year";
    static final String MONTHOFYEAR_KEY = "monthOfYear";
    static final String DAY_KEY = "day";

    protected LinearLayout content;

    public static Bundle getArguments(Calendar calendar) {
        Bundle bundle = new Bundle();
        bundle.putInt(YEAR_KEY, calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based and is stored unchanged, because onCreate passes it
        // straight back to Calendar.set.
        bundle.putInt(MONTHOFYEAR_KEY, calendar.get(Calendar.MONTH));
        bundle.putInt(DAY_KEY, calendar.get(Calendar.DAY_OF_MONTH));
        return bundle;
    }

    protected int titleRes() {
        return R.string.elrevan_plug_yueli_liuri_paipan;
    }

    /** The module read from the chart service. */
    protected String module() {
        return "dailyYunCheng";
    }

    protected ZiWeiDailyYunChengBean reading(ZiWeiDataBean.DataBean data) {
        return data.getDailyYunCheng();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(titleRes());
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        // With no extras, every field below falls back to today.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Calendar date = Calendar.getInstance();
        // Each missing key falls back to today's value on its own. For example, on 15 Mar 2024
        // with only year 2023 given, the date becomes 15 Mar 2023; the default lenient Calendar
        // rolls an out-of-range day into the next month.
        date.set(args.getInt(YEAR_KEY, date.get(Calendar.YEAR)), args.getInt(MONTHOFYEAR_KEY, date.get(Calendar.MONTH)),
                args.getInt(DAY_KEY, date.get(Calendar.DAY_OF_MONTH)));
        // Needs a cached contact whose birthday is at least four characters long, because both are
        // used without a check.
        ZiweiContact contact = ContactCache.Companion.getInstance().getContact();
        String birthday = contact.getBirthday();
        // Month is shifted to one-based here, so 5 Mar 2024 (MONTH 2) gives "20240305".
        String surveyAt = String.format(Locale.US, "%04d%02d%02d", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH));
        // Sends the birthday without its last four characters; the runtime class name is the tag
        // that onDestroy cancels.
        ZiWeiCoreRequestManager.getInstance()
                .request(this, contact.getName(), birthday.substring(0, birthday.length() - 4),
                        contact.getGender() == 1 ? "male" : "female", 0, -1, surveyAt, module(), getClass().getName())
                .execute(new JsonCallback<ZiWeiDataBean>() {
                    @Override
                    public void onSuccess(HttpResponse<ZiWeiDataBean> response) {
                        ZiWeiDataBean body = response.body();
                        // A missing body or data gives the retry line, and so does a null returned
                        // by reading.
                        show(body == null || body.getData() == null ? null : reading(body.getData()));
                    }

                    @Override
                    public void onError(HttpResponse<ZiWeiDataBean> response) {
                        super.onError(response);
                        // After the base handling, the error path shows the retry line.
                        show(null);
                    }
                });
    }

    void show(ZiWeiDailyYunChengBean bean) {
        // Clears the old lines first, so calling show again replaces the list instead of adding to
        // it.
        content.removeAllViews();
        if (bean == null) {
            addLine(getString(R.string.elrevan_plug_retry));
            return;
        }
        List<ZiWeiDailyYunChengBean.InfoBean> scored = bean.getSeft_info();
        if (scored != null) {
            for (ZiWeiDailyYunChengBean.InfoBean info : scored) {
                // A title "Work", value 80 and text "Good" gives "Work  80%  Good".
                addLine(info.getTitleText() + "  " + info.getLuckyValue() + "%  " + info.getLuckyText());
            }
        }
        List<ZiWeiDailyYunChengBean.InfoBean> lucky = bean.getLucky_info();
        if (lucky != null) {
            for (ZiWeiDailyYunChengBean.InfoBean info : lucky) {
                // Lucky items have no score, only a title and text.
                addLine(info.getTitleText() + "  " + info.getLuckyText());
            }
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        content.addView(line);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same class-name tag as the request, so a reply that comes after the screen
        // closes is cancelled.
        ZiWeiCoreRequestManager.getInstance().cancel(getClass().getName());
    }
}
