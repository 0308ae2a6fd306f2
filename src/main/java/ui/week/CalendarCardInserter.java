/*
 * Rebuilds the card section of a RecyclerView list for a selected date. It removes every
 * CalendarCardBean already in the list and inserts a remind card built from that date's memo.
 * Unless the device is restricted, it then adds a subscription card right after the remind card,
 * and finally refreshes the whole adapter. The cards go where the first removed card was, or at
 * the end if there was none.
 */
package ui.week;

import android.content.Context;

import com.google.gson.Gson;
import com.velviria.almanac.base.bean.CalendarCardBean;
import com.velviria.almanac.perpetualcalendar.R;
import com.velviria.almanac.util.res.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;

import oms.mmc.util.DeviceUtil;
import note.NoteService;
import subscription.SubscriptionManager;

import com.drakeet.multitype.MultiTypeAdapter;

/**
 * <p>
 * 1. 创建 订阅，提醒两个Card,并且在前
 * </p>
 * <p>
 * 2. 提供插入到 recyclerview 的list 的 合适 孔位
 * </p>
 */
public class CalendarCardInserter {


	/**
	 * 判断cardbean 是否有数据
	 */
	private boolean hasData(CalendarCardBean cardBean) {
		return cardBean != null && cardBean.getDatas() != null && cardBean.getDatas().size() > 0;
	}

	/**
	 * 1. 创建 订阅，提醒两个Card,并且在前
	 * 2. 提供插入到 recyclerview 的list 的 合适 孔位
	 */
	public void addCalendarCards(Context context, List<Object> cCards, MultiTypeAdapter adapter, Calendar calendarselected) {
		// Unchecked cast, so the memo lookup must return a CalendarCardBean or null.
		CalendarCardBean cardBean = (CalendarCardBean) NoteService.getMemoForDate(context, calendarselected);
		Gson gson = new Gson();
		StringBuilder stringBuilde = new StringBuilder().append("输出").append(gson.toJson(cardBean));
		ListIterator<Object>  listIterator = cCards.listIterator();
		int firstIndex=-1;
		int  index = 0;
		if(!cCards.isEmpty()){
			while(listIterator.hasNext()) {
				Object next = listIterator.next();
				if (next instanceof CalendarCardBean) {
					if (firstIndex == -1) {
						firstIndex = index;

					} else {
						// index only grows, so firstIndex keeps the first match. It stays valid
						// after the removals because every removed item was at or after it.
						// Example: [A, C1, B, C2] gives firstIndex 1 and leaves [A, B].
						firstIndex = Math.min(firstIndex, index);
					}
					listIterator.remove();

				}
				index++;
			}
		}

		if(firstIndex==-1){
			firstIndex = cCards.size();
		}


		if (cardBean == null) {
			cardBean = new CalendarCardBean();
			cardBean.setId(CalendarCardBean.REMIND);
		}

		if (cardBean.getDatas()==null){
			cardBean.setDatas(new ArrayList<>());
		}
		// A REMIND kind is appended on every call, even when the memo already had data.
		cardBean.getDatas().add(new CalendarCardBean.CalendarCardKind(CalendarCardBean.REMIND));
		cardBean.setFirst(true);

		cardBean.setKindName(ResourceUtils.getString(R.string.calendar_card_remid));
		cardBean.setIconId(R.drawable.calendar_card_remind);
		//插入到list 中
		cCards.add(firstIndex, cardBean);
		// Stepping past the remind card puts the subscription card directly after it: [A, B]
		// becomes [A, R, B], then [A, R, S, B].
		firstIndex++;
		//订阅卡片
		if (!DeviceUtil.isRestricted(context)) {
			boolean  hasCard=false;
			CalendarCardBean cCard = (CalendarCardBean) SubscriptionManager.getSubscriptionCard(context);

			if (hasData(cCard) ) {
				hasCard=true;
				cCard.setKindName(ResourceUtils.getString(R.string.calendar_card_subscribe));
				cCard.setIconId(R.drawable.calendar_card_subscribe);
				cCards.add(firstIndex, cCard);

			}
			// A subscription card without data is still shown, with a SUB kind as its only entry.
			if (!hasCard){
				if (cCard == null) {
					cCard = new CalendarCardBean();
					cCard.setId(CalendarCardBean.SUB);
				}
				cCard.setKindName(ResourceUtils.getString(R.string.calendar_card_subscribe));
				cCard.setIconId(R.drawable.calendar_card_subscribe);
				if (cCard.getDatas() == null) {
					cCard.setDatas(new ArrayList<>());
				}
				cCard.getDatas().add(new CalendarCardBean.CalendarCardKind(CalendarCardBean.SUB));
				cCards.add(firstIndex, cCard);


			}

		}

		adapter.notifyDataSetChanged();
		return;
	}
}
