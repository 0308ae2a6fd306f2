package com.velviria.almanac.almanac.cesuan.mazulingqian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velviria.almanac.feature.lingqian.ui.LingQianMainActivity;

/**
 * The Mazu lots opened from the huangli card: the lots are drawn in the lingqian hall, so this
 * screen hands its extras on to the hall and closes.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LingQianMainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
