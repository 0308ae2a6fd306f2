package com.velviria.almanac.base.activity;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

/**
 * Base of the prayer (lingji) screens: the content sits under a top bar with a title and a left and
 * a right button, which subclasses set up in the setupTop* hooks; requestTopView(false) hides the bar
 * for screens that draw their own.
 */
public abstract class BaseLingJiActivity extends AppCompatActivity {

    private View topView;
    private TextView topTitle;
    private boolean showTopView = true;

    public Activity getActivity() {
        return this;
    }

    public Application getMMCApplication() {
        return getApplication();
    }

    protected void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows (true) or hides (false) the top bar. */
    protected void requestTopView(boolean show) {
        showTopView = show;
        if (topView != null) topView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void setupTopTitle(TextView title) {
        title.setText(getTitle());
    }

    /** A title set after the content shows in the top bar too. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (topTitle != null) topTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    /** The left button goes back. */
    protected void setupTopLeftBottom(Button button) {
        button.setText("<");
        button.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The right button lists the screen's options menu (the items shown at the time of the tap) and
     * hands the one picked to onOptionsItemSelected; it is hidden when the screen has no menu.
     */
    protected void setupTopRightBottom(Button button) {
        Menu menu = new PopupMenu(this, button).getMenu();
        onCreateOptionsMenu(menu);
        button.setVisibility(menu.hasVisibleItems() ? View.VISIBLE : View.GONE);
        button.setText("更多");
        button.setOnClickListener(v -> {
            LinearLayout rows = new LinearLayout(this);
            rows.setOrientation(LinearLayout.VERTICAL);
            AlertDialog dialog = new AlertDialog.Builder(this).setView(rows).create();
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (!item.isVisible()) continue;
                TextView row = new TextView(this);
                row.setText(item.getTitle());
                row.setTextSize(16);
                row.setPadding(pad, pad, pad, pad);
                row.setOnClickListener(r -> {
                    dialog.dismiss();
                    onOptionsItemSelected(item);
                });
                rows.addView(row);
            }
            dialog.show();
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(Color.WHITE);
        Button left = new Button(this);
        Button right = new Button(this);
        left.setBackground(null);
        right.setBackground(null);
        TextView title = new TextView(this);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        int h = (int) (48 * density);
        bar.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h, Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bar.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        topView = bar;
        bar.setVisibility(showTopView ? View.VISIBLE : View.GONE);
        topTitle = title;
        setupTopTitle(title);
        setupTopLeftBottom(left);
        setupTopRightBottom(right);
        super.setContentView(root);
    }
}
