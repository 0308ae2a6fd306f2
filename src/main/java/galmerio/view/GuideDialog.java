/*
 * Shows a four-page introduction in a ViewPager. Each page is built from the entries at the same
 * index in imageIds, titleIds and contentIds, and the built pages are kept in pages for
 * GuidePagerAdapter. The done button is clickable only on the last page, where its text changes,
 * and tapping it logs a stat event and dismisses the dialog. The close view dismisses at any time.
 * Each page change updates the indicator images in navLayout. startPage and smoothScroll choose
 * the first page to show.
 */
package galmerio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.qifu.R;

import pay.StatUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends  base.BaseDialog {
	Context context;
	LayoutInflater inflater;
	List<View> pages;
	LinearLayout navLayout;
	ViewPager pager;
	Button doneButton;

	/**
	 * startPage and smoothScroll are assigned before initViews because initViews reads them at its
	 * end.
	 */
	public GuideDialog(@NonNull Context context,int startPage,boolean smoothScroll) {
		super(context);
		this.context = context;
		this.startPage = startPage;
		this.smoothScroll = smoothScroll;
		initViews();
	}
	int startPage;
	boolean smoothScroll;

	/**
	 * The three arrays must have the same length. The page loop and indicator loop use
	 * titleIds.length, while the adapter count uses imageIds.length.
	 */
	int[] imageIds = new int[]{
			R.drawable.qifu_galmerio_dialog_1,
			R.drawable.qifu_galmerio_dialog_2,
			R.drawable.qifu_galmerio_dialog_3,
			R.drawable.qifu_galmerio_dialog_4
	};
	int[] titleIds = new int[]{
			R.string.introdiction_dialog_title1,
			R.string.introdiction_dialog_title2,
			R.string.introdiction_dialog_title3,
			R.string.introdiction_dialog_title4,
	};
	int[] contentIds = new int[]{
			R.string.introdiction_dialog_content1,
			R.string.introdiction_dialog_content2,
			R.string.introdiction_dialog_content3,
			R.string.introdiction_dialog_content4,
	};

	private void initViews() {
		pages = new ArrayList<>();
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.qfmd_guide_layout_dialog, null, false);

		for (int i = 0; i < titleIds.length; i++) {
			// Every page is inflated here, so the adapter only attaches and detaches views that
			// already exist.
			View itemView = inflater.inflate(R.layout.qfmd_guide_layout_item, null, false);
			TextView title = itemView.findViewById(R.id.galmerio_intro_title);
			TextView content = itemView.findViewById(R.id.galmerio_intro_content);
			ImageView imageView = itemView.findViewById(R.id.img_1);
			title.setText(titleIds[i]);
			content.setText(contentIds[i]);
			imageView.setImageResource(imageIds[i]);
			pages.add(itemView);
		}

		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuideDialog.this.dismiss();
			}
		});


		navLayout = view.findViewById(R.id.daohang);
		pager = view.findViewById(R.id.content);
		CustPagerTransformer pagerTransformer = new CustPagerTransformer(context);
		pager.setPageTransformer(false, pagerTransformer);
		doneButton = view.findViewById(R.id.done);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatUtils.logStat(getContext(), "明灯_首页_关闭说明：v1024_qfmd_sy_close");
				dismiss();
			}
		});
		// The button starts unclickable, and onPageSelected enables it on the last page.
		doneButton.setClickable(false);
		pager.setAdapter(new GuidePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// 只有最后一页才能关闭
				if (position == 3) {
					doneButton.setClickable(true);
					doneButton.setText(R.string.done2);
				} else {
					doneButton.setClickable(false);
					doneButton.setText(R.string.done1);
				}

				// Casts the first titleIds.length children of navLayout to ImageView, so the
				// layout must supply at least that many image indicators.
				for (int i = 0; i < titleIds.length; i++) {
					if (i == position) {
						((ImageView) navLayout.getChildAt(i)).setImageResource(R.drawable.qifu_galmerio_intro_yes);
					} else {
						((ImageView) navLayout.getChildAt(i)).setImageResource(R.drawable.qifu_galmerio_intro_no);
					}
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		setContentView(view);
		// Starting at page 0 skips this call. The button and indicators then keep their initial
		// state until the first page change.
		if (startPage != 0) {
			pager.setCurrentItem(startPage, smoothScroll);
		}
	}

	/**
	 * Serves the views built ahead of time. Each view is its own key, which is why
	 * isViewFromObject compares identity, and destroyItem only detaches the view so it can be
	 * added again later.
	 */
	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			return imageIds.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pages.get(position);
			container.addView(view);
			return view;
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
