/*
 * Shows a finished wish: its text, the god's image and name, creation and completion dates, and
 * counts of prayer days and offerings. onCreate reads the wishId and userId extras. initView fills
 * the screen from cached data, taken from the local complete-wish store and a per-wish preference,
 * and initData then requests fresh wish and status data. ContentRequestCallback sends each reply
 * to setWishData or setQifuData according to its requestType and writes the status JSON back to
 * the preference cache. In onStart a delayed runnable measures the text's line count and, through
 * mHandler, collapses long text to two lines; the arrow then switches between the full and
 * two-line views.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.qifu.R;

import imageloader.ImageLoaderHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import qifu.StatsLogger;

import api.ApiResult;

import mmc.fortunetelling.pray.qifutai.dao.CompleteWish;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.modul.WishCount;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.fortunetelling.pray.qifutai.util.JsonDbUtil;
import mmc.fortunetelling.pray.qifutai.util.PrefsUtil;

public class WishCompletedActivity extends BaseLingJiActivity implements View.OnClickListener{

	private ImageView godIv;//神像
	private TextView tvWishContent;
	private TextView godTv;//xxx心愿 n天
	private TextView total_daysTv;//累计祈福 
	private TextView continue_daysTv;//连续祈福
	private TextView flowerTv;//鲜花
	private TextView fruitTv;//贡果
	private TextView burnTv;//燃香
	private TextView tipTv;//小费
	private TextView adwardTv;//功德
	private TextView xindeTv;//心德
	private TextView dateTv;//日期
	
	private ImageView ivArrow;
	private TextView complete_timeTv;
	private View vStable;
	
	/**
	 * Measured in onStart; both the first collapse and spreadContent use it.
	 */
	private int lineCount;		//当前内容的总行数
	private String strContent;	//当前的完整内容
	
	private final int GET_WISH_CONTENT_LINES = 1; 
	private int wishId = 0;
	private String userId;
	/**
	 * In spreadContent, true makes the next tap show all lineCount lines, and each tap flips it.
	 */
	private boolean spread = true;	//true表示展开，false表示收缩
	
	private WishHttpClient mRequestManager = WishHttpClient.getInstance();
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread and may
	 * touch views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_WISH_CONTENT_LINES:
				initContentLine(lineCount);
				break;
			default:
				break;
			}
		}
	};
	
	//初始化内容区域的箭头
	private void initContentLine(int lineCount){
		// For example, 5 measured lines become 2 visible lines with the arrow kept for expanding;
		// 2 or fewer lines hide the arrow.
		if(lineCount > 2){
			tvWishContent.setLines(2);
			tvWishContent.setText(strContent);
			spread = true;
			ivArrow.setImageResource(R.drawable.qifu_xinyuan_arrow_down);
			ivArrow.setVisibility(View.VISIBLE);
		}else{
			ivArrow.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initData(){
		// Both requests go out together; the type tag on each callback tells onSuccess how to
		// parse the reply.
		mRequestManager.fetchWish(wishId,new ContentRequestCallback(ContentRequestCallback.TYPE_WISH));
		mRequestManager.queryWishStatus(wishId, userId, new ContentRequestCallback(ContentRequestCallback.TYPE_QIFU));
	}
	
	private void initView(){
		setContentView(R.layout.qifu_activity_my_wish_finished);
		tvWishContent = (TextView) findViewById(R.id.qifu_wish_content);
		ivArrow = (ImageView) findViewById(R.id.qifu_wish_arrow);
		ivArrow.setOnClickListener(this);
		godTv = (TextView) findViewById(R.id.qifu_wish_godTv);
		total_daysTv = (TextView) findViewById(R.id.qifu_wish_total_days);
		continue_daysTv = (TextView) findViewById(R.id.qifu_wish_continue_days);
		flowerTv = (TextView) findViewById(R.id.qifu_wish_flower);
		fruitTv = (TextView) findViewById(R.id.qifu_wish_fruit);
		burnTv = (TextView) findViewById(R.id.qifu_wish_xiang);
		tipTv = (TextView) findViewById(R.id.qifu_wish_tip);
		adwardTv = (TextView) findViewById(R.id.qifu_wish_adward);
		xindeTv = (TextView) findViewById(R.id.qifu_wish_xinde);
		godIv = (ImageView) findViewById(R.id.qifu_wish_godIv);
		dateTv = (TextView) findViewById(R.id.qifu_wish_date);
		
		// With wishId 0 nothing is read from the caches.
		if(wishId != 0){
			setWishData(GodDataManager.getCompleteWish(wishId));
			// The status JSON is cached per wish under "qifu_wish_data" + wishId, so wishId 7 uses
			// "qifu_wish_data7"; the "" default makes setQifuData do nothing.
			String data = PrefsUtil.get(this, "qifu_wish_data" + wishId, "");
			setQifuData(data);
		}
	}
	
	private SimpleDateFormat df;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		wishId = intent.getIntExtra("wishId", 0);
		userId = intent.getStringExtra("userId");
		
		// df must exist before initView, because setWishData formats dates with it.
		df = new SimpleDateFormat(getString(R.string.qifu_date_format),Locale.CHINA);
		
		initView();
		initData();
	}
	
	/**
	 * 延迟100毫秒后自动判断内容有多少行
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// A TextView reports 0 lines until it has been laid out, so the count is read 100 ms later
		// rather than right away.
		mHandler.postDelayed(measureContentLines, 100);
		
	}
	
	@Override
	protected void setupTopTitle(TextView title) {
		title.setText(R.string.qifu_xuyuan_text12);
	}

	@Override
	protected void setupTopLeftBottom(Button right) {
		super.setupTopLeftBottom(right);
	}
	
	private class ContentRequestCallback extends EmptyCallback{

		private int requestType;
		public static final int TYPE_WISH = 0;
		public static final int TYPE_QIFU = 1;
		
		public ContentRequestCallback(int requestType) {
			this.requestType = requestType;
		}

		@Override
		public void onSuccess(String json) {
			ApiResult result = ResponseParser.parseData(json);
			if(result.isSuccess()){
				switch(requestType){
				case TYPE_WISH:
					// If parsing yields null, the cached values already on screen stay.
					CompleteWish wish = JsonDbUtil.getInstance().parseObject(CompleteWish.class,result.getData());
					if (wish != null) {
						setWishData(wish);
					}
					break;
				case TYPE_QIFU:
					setQifuData(result.getData());
					// The fresh status JSON is saved so the next opening of this wish shows it
					// before the network replies.
					PrefsUtil.put(getActivity(),"qifu_wish_data" + wishId,result.getData());
					break;
				}
			}
		}
	}
	
	private void setWishData(CompleteWish wish){
		if (wish == null) {
			return;
		}
		try{
			God god = GodDataManager.getGod(wish.getGodid());
			tvWishContent.setText(wish.getContent());
			tvWishContent.post(measureContentLines);
			// The god's name and the wish's total days fill a single formatted string.
			godTv.setText(getString(R.string.qifu_wish_text13, god.getName(),wish.getTotal_days()));
			ImageLoaderHolder.getInstance().displayImage(this,god.getUrl(),godIv,R.drawable.qifu_qingxian);

			// The times are in seconds and are multiplied by 1000 for Date, so 1500000000 becomes
			// 1500000000000 ms.
			String creat_time = df.format(new Date(wish.getCreate_time() * 1000));
			String complete_time = df.format(new Date(wish.getComplete_time() * 1000));
			dateTv.setText(getString(R.string.qifu_wish_text14, creat_time,complete_time));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the content's line count once it has been laid out, then collapses it through mHandler.
	 */
	private final Runnable measureContentLines = new Runnable() {

		@Override
		public void run() {
			lineCount = tvWishContent.getLineCount();
			strContent = tvWishContent.getText().toString();
			mHandler.sendEmptyMessage(GET_WISH_CONTENT_LINES);
		}
	};
	
	private void setQifuData(String json){
		try{
			// Does nothing when StatsLogger.isEmpty reports the JSON as empty.
			if(!StatsLogger.isEmpty(json)){
			WishCount count = JsonDbUtil.getInstance().parseObject(WishCount.class, json);
			if(count == null){
				return;
			}
			// Both day counts use one format string, and the five offering counts share another.
			total_daysTv.setText(getString(R.string.qifu_wish_text16,count.getTotal_days()));
			continue_daysTv.setText(getString(R.string.qifu_wish_text16,count.getContinue_days()));
			flowerTv.setText(getString(R.string.qifu_wish_text17,count.getFlower()));
			fruitTv.setText(getString(R.string.qifu_wish_text17,count.getFruit()));
			burnTv.setText(getString(R.string.qifu_wish_text17,count.getBurn()));
			tipTv.setText(getString(R.string.qifu_wish_text17,count.getTip()));
			adwardTv.setText(getString(R.string.qifu_wish_text17,count.getAdward()));
			xindeTv.setText(count.getContent());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 展开或者收缩内容显示区域
	 */
	private void spreadContent(){
		// Expanding sets the line count to the measured lineCount; collapsing sets it back to 2,
		// and the arrow image shows the direction of the next tap.
		if(spread){
			tvWishContent.setLines(lineCount);
			tvWishContent.setText(strContent);
			ivArrow.setImageResource(R.drawable.qifu_xinyuan_arrow_up);
		}else{
			tvWishContent.setLines(2);
			tvWishContent.setText(strContent);
			ivArrow.setImageResource(R.drawable.qifu_xinyuan_arrow_down);
		}
		spread = !spread;
	}

	@Override
	public void onClick(View v) {
		// Only the arrow is registered with this listener in initView.
		if(v.getId() == R.id.qifu_wish_arrow){
			spreadContent();
		}
	}
}
