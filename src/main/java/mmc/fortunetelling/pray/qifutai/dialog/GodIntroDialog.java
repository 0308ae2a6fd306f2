/*
 * Shows a deity's picture, name, type and introduction, with a collapsible introduction and an add
 * button that reports the deity id through OnAddListener. The layout is set in onCreate, and
 * showGod binds and fills the views, so showGod must run after the dialog is shown. After filling,
 * a 100 ms delayed task measures the full text's line count and posts message 100 to the handler,
 * which collapses the text to three lines. The spread layout then toggles between three lines and
 * the measured count.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import imageloader.ImageLoaderHolder;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.QifuResources;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

import base.BaseDialog;

/**
 * 神明介绍Dialog.
 */

public class GodIntroDialog extends BaseDialog implements View.OnClickListener{

    private OnAddListener listener;

    public interface OnAddListener{
        void onAdd(int id);
    }

    private God god;

    private ImageView backButton;
    private TextView nameText, typeText, introduceText , spreadText,addText;
    private ImageView arrowImage, introImage,tagImage;
    private View spreadLayout;
    private ScrollView scrollView;

    /**
     * True means the next call to updateIntroduceView draws the full text. That method flips the
     * flag after drawing, so the flag holds the state to show next.
     */
    private boolean expanded;

    private String introduce;

    /**
     * Line count of the full introduction, measured in showGod after layout. A value of 3 or less
     * hides the spread control.
     */
    private int collapsedLines;

    private Context context;

    /**
     * Message 100 resets to the collapsed three-line view and scrolls to the top. The handler is
     * bound to the looper of the thread that builds the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                spreadLayout.setVisibility(View.VISIBLE);
                expanded = false;
                updateIntroduceView();
                scrollView.scrollTo(0, 0);
            }
        }
    };


    private void bindViews(){
        backButton = (ImageView) findViewById(R.id.qifu_back_button);
        backButton.setOnClickListener(this);
        introImage = (ImageView) findViewById(R.id.qifu_intro_iv);
        tagImage =  (ImageView) findViewById(R.id.qifu_intro_tag_iv);
        nameText = (TextView) findViewById(R.id.qifu_intro_name_tv);
        typeText = (TextView) findViewById(R.id.qifu_intro_type_tv);
        introduceText = (TextView) findViewById(R.id.qifu_intro_introduce_tv);
        spreadText = (TextView) findViewById(R.id.qifu_intro_spread_tv);
        spreadLayout = findViewById(R.id.qifu_intro_spread_layout);
        arrowImage = (ImageView) findViewById(R.id.qifu_intro_arrow);
        addText = (TextView) findViewById(R.id.qifu_intro_add_tv);
        scrollView = (ScrollView) findViewById(R.id.qifu_intro_scrollview);
        spreadLayout.setOnClickListener(this);
        spreadLayout.setVisibility(View.VISIBLE);
    }

    public GodIntroDialog(Context context) {
        this(context,android.R.style.Theme_NoTitleBar);
    }

    public GodIntroDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qifu_god_introduce_layout);
    }

    @Override
    public void show() {
        super.show();
    }

    // 神明 7、23、25 任意一个已供奉即视为已添加
    private boolean isGodAdded(int id) {
        // Ids 7, 23 and 25 count as one group: if any of them is stored as a user deity, all three
        // show as added. Other ids, or a group with none stored, fall through to a lookup of the
        // id itself.
        if (id == 7 || id == 23 || id == 25) {
            if (GodDataManager.getUserGod(7) != null) {
                return true;
            }

            if (GodDataManager.getUserGod(23) != null) {
                return true;
            }

            if (GodDataManager.getUserGod(25) != null) {
                return true;
            }

        }
        if (GodDataManager.getUserGod(id) != null) {
            return true;
        }
        return false;
    }

    public void showGod(God god){
        // Views are bound here rather than in onCreate, so every call finds the views again and
        // resets the spread layout to visible.
        bindViews();
        this.god = god;
        introduce = god.getIntroduce();
        ImageLoaderHolder.getInstance().displayImage(context, this.god.getUrl(), introImage, QifuResources.getQifuIcon(context, this.god.getId()), null);
        nameText.setText(this.god.getName());
        typeText.setText(String.valueOf(this.god.getType()));
        introduceText.setText(this.god.getIntroduce());

        // An added deity gets the tag image and a disabled add button, because its click listener
        // is cleared. Otherwise the button routes to onClick.
        if (isGodAdded(this.god.getId())) {
            tagImage.setVisibility(View.VISIBLE);
            addText.setBackgroundColor(context.getResources().getColor(R.color.qifu_god_intro_added));
            addText.setText(R.string.qifu_introduce_added);
            addText.setOnClickListener(null);
        } else {
            tagImage.setVisibility(View.GONE);
            addText.setBackgroundColor(context.getResources().getColor(R.color.qifu_god_intro_add));
            addText.setText(R.string.qifu_introduce_add);
            addText.setOnClickListener(this);
        }

        introduceText.setText(introduce);
        // The delay lets the TextView lay out the full text first, since getLineCount reports 0
        // before layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                collapsedLines = introduceText.getLineCount();
                handler.sendEmptyMessage(100);
            }
        },100);
    }

    public void setOnAddListener(OnAddListener listener) {
        this.listener = listener;
    }

    private void updateIntroduceView(){
        // Trace for a 5-line introduction: message 100 sets expanded to false, so 3 lines show and
        // expanded flips to true. A click then shows 5 lines with the collapse label and flips the
        // flag back. With a 2-line introduction, 3 lines show, the control is hidden and the flag
        // stays false.
        if(expanded){
            introduceText.setLines(collapsedLines);
            introduceText.setText(introduce);
            spreadText.setText(R.string.qifu_introduce_collapse);
            arrowImage.setImageResource(R.drawable.qifu_intro_collapse);
        } else {
            introduceText.setLines(3);
            introduceText.setText(introduce);
            spreadText.setText(R.string.qifu_introduce_spread);
            arrowImage.setImageResource(R.drawable.qifu_intro_spread);
        }

        if(collapsedLines <= 3){
            spreadLayout.setVisibility(View.INVISIBLE);
        } else {
            spreadLayout.setVisibility(View.VISIBLE);
            expanded = !expanded;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.qifu_back_button){
            dismiss();
        } else if( v.getId() == R.id.qifu_intro_spread_layout){
            updateIntroduceView();
        } else if( v.getId() == R.id.qifu_intro_add_tv){
            StatisticsUtil.onEvent("恭请神明_请神供奉：v1024_gqsm_gongfeng");
            if(listener != null){
                listener.onAdd(god.getId());
            }
        }
    }
}
