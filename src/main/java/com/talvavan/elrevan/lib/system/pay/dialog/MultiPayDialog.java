/*
 * Shows a list of purchasable items with checkboxes, plus a confirm button whose label carries the
 * running total. setItems wraps the list in PayItemAdapter. Row and checkbox taps go through
 * toggleItem, which keeps package items and single items from being selected together, flips the
 * item, redraws the rows and refreshes the label via calculateTotal. calculateTotal sums the
 * enabled selected items and swaps in overridePrice when every single item is selected. On
 * confirm, the enabled selected items go to MultiPayCallback if there is at least one, and the
 * dialog is dismissed in every case.
 */
package com.talvavan.elrevan.lib.system.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public class MultiPayDialog extends Dialog implements View.OnClickListener {

	public interface ItemToggleListener {
		void onItemToggled(List<PayItem> items, PayItem item, int index);
	}

    /**
     * titleText is assigned in initViews, which the constructor runs, so this works right after
     * construction.
     */
    @Override
    public void setTitle(int title_id) {
        titleText.setText(title_id);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    protected Button confirmButton;
    protected ListView payList;
    protected TextView titleText;
    protected TextView messageText;
    protected TextView subtitleText;
    protected MultiPayCallback callback;
    protected PayItemAdapter adapter;
    protected Drawable unlockDrawable;
    protected Drawable lockDrawable;
    protected String confirmText;
    /**
     * -1 means no override; any other value replaces the total once every single item is selected.
     */
    protected float overridePrice = -1;
    /**
     * Format string for each row's price, filled with one float; loaded from resources in
     * initViews.
     */
    protected String itemPayFormat;
    protected float extraPrice = -1;
    /**
     * When false, the confirm button shows a fixed string instead of the formatted total.
     */
    protected boolean showPrice = true;
    /**
     * Optional hook, told of each toggle before the tapped item's selected flag flips.
     */
    protected ItemToggleListener itemToggleListener;

    public MultiPayDialog(Context context, int theme) {
        // Delegates with a null callback, so setCallback is needed before confirm can report
        // anything.
        this(context, null, theme);
    }

	public static class PayItem {

        String title;

		float price;
		/**
		 * -1 means no discount price; the row then shows only price, even when discounts apply.
		 */
		float discountPrice = -1;
		float alternatePrice = -1;
		boolean disabled;
		/**
		 * Starts true, so every enabled item counts toward the total until it is toggled off.
		 */
		boolean selected = true;
		/**
		 * When set, calculateTotal adds discountPrice instead of price, and the row shows the
		 * discount.
		 */
		boolean useDiscount = false;
		Object data;

		boolean showPrice = true;
		/**
		 * Marks a package item; toggleItem and calculateTotal treat package items and single items
		 * differently.
		 */
		boolean showPackageTag = false;

		public Object getData() {
			return data;
		}

		public void setSelected(boolean _selected) {
			selected = _selected;
		}

		public void setUseDiscount(boolean _use) {
			useDiscount = _use;
		}

		public void setPackageVisible(boolean _show_tag) {
			showPackageTag = _show_tag;
		}

		public void setPriceVisible(boolean _show) {
			showPrice = _show;
		}

		/**
		 * discountPrice stays -1 with this constructor.
		 */
		public PayItem(String _title, float _price, boolean _disabled, Object _data) {
			title = _title;
			price = _price;
			disabled = _disabled;
			data = _data;
		}

		public PayItem(String _title, float _price, float _discountPrice, boolean _disabled, Object _data) {
			title = _title;
			discountPrice = _discountPrice;
			price = _price;
			disabled = _disabled;
			data = _data;
		}
	}

	public void setConfirmText(String _text) {
		// confirmText must hold a placeholder for one float, because updateConfirmText formats the
		// total into it.
		confirmText = _text;
		updateConfirmText();
	}

	public void setItems(List<PayItem> _item_list) {
		// Replaces any earlier adapter. The adapter holds the given list object itself, so toggles
		// change the caller's PayItem objects.
		adapter = new PayItemAdapter(_item_list, getContext());
		payList.setAdapter(adapter);
		payList.setOnItemClickListener(adapter);
		updateConfirmText();
	}

	/**
	 * Only rows drawn afterwards use the new drawables: disabled rows show _unlock and enabled
	 * rows show _lock.
	 */
	public void setStatusDrawables(Drawable _lock, Drawable _unlock) {
		lockDrawable = _lock;
		unlockDrawable = _unlock;
	}

    public void setMessage(SpannableString msg) {
        messageText.setText(msg);
    }

	public void setCallback(MultiPayCallback _callback) {
		callback = _callback;
	}

    public MultiPayDialog(Context context, MultiPayCallback cback, int theme) {
        super(context, theme);
        callback = cback;
        initViews(context);
	}

	private final class PayItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		final class ItemViewHolder {
			TextView titleText;
			TextView moneyText;
			TextView packageText;
			TextView discountMoneyText;
			CheckBox checkBox;
			ImageView flagImage;
		}

        private List<PayItem> items;
		private LayoutInflater inflater;

        public PayItemAdapter(List<PayItem> itemslist, Context context) {
			items = itemslist;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public PayItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemview;
			ItemViewHolder holder;
			PayItem item = getItem(position);
			// Row recycling: a new row caches its child views in its tag, and a recycled row
			// reuses them.
			if (convertView == null) {
				holder = new ItemViewHolder();
				itemview = inflater.inflate(R.layout.oms_mmc_multi_pay_layout_item, null);
                holder.titleText = itemview.findViewById(R.id.mmwidget_multi_pay_title_text);
				holder.moneyText = itemview.findViewById(R.id.mmwidget_multi_pay_money_text);
				holder.discountMoneyText = itemview.findViewById(R.id.mmwidget_multi_pay_discount_money_text);
                holder.checkBox = itemview.findViewById(R.id.mmwidget_multi_pay_checkbox);
				holder.flagImage = itemview.findViewById(R.id.mmwidget_multi_pay_flag_img);
				holder.packageText = itemview.findViewById(R.id.mmwidget_multi_pay_package);
				itemview.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
				itemview = convertView;
			}

			holder.titleText.setText(item.title);
			// The price is formatted even when showPrice later hides the text.
			holder.moneyText.setText(String.format(itemPayFormat, item.price));
            if (item.showPackageTag) {
				holder.packageText.setVisibility(View.VISIBLE);
			} else {
				holder.packageText.setVisibility(View.GONE);
			}

			if (item.showPrice) {
				holder.moneyText.setVisibility(View.VISIBLE);
			} else {
				holder.moneyText.setVisibility(View.GONE);
			}

			// A disabled row drops its checkbox listener before unchecking, so the reset cannot
			// reach toggleItem.
			if (item.disabled) {
				holder.flagImage.setImageDrawable(unlockDrawable);
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.checkBox.setChecked(false);
				holder.checkBox.setEnabled(false);
				holder.checkBox.setVisibility(View.INVISIBLE);

				holder.titleText.setEnabled(false);
				holder.moneyText.setEnabled(false);
				itemview.setEnabled(false);

				holder.discountMoneyText.setVisibility(View.GONE);
				holder.moneyText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

			} else {
				holder.flagImage.setImageDrawable(lockDrawable);
                // Clearing the listener first keeps setChecked on a recycled row from firing the
                // toggle bound for its previous position.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(item.selected);

                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A checkbox tap takes the same path as a row tap.
                        toggleItem(item, position);
                    }
                });

                holder.checkBox.setEnabled(true);
                holder.checkBox.setVisibility(View.VISIBLE);

                holder.titleText.setEnabled(true);
                holder.moneyText.setEnabled(true);

                itemview.setEnabled(true);

                // Recomputes the whole total for every row drawn. The discount shows when that
                // exact float equals overridePrice or the item opts in with useDiscount. Example:
                // single items priced 10 and 20, both selected, with overridePrice 30, give a
                // total of 30, which matches, so a row with discountPrice 8 shows 8 and strikes
                // through 10.
                float moneys = calculateTotal();
                if (moneys == overridePrice || item.useDiscount) {
                    if (item.discountPrice != -1) {
                        holder.discountMoneyText.setText(String.format(itemPayFormat, item.discountPrice));
                        holder.discountMoneyText.setVisibility(View.VISIBLE);
                        holder.moneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        // 此情况下，该项目没有折扣价
                        holder.discountMoneyText.setVisibility(View.GONE);
                        holder.moneyText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
                    }
                } else {
                    holder.discountMoneyText.setVisibility(View.GONE);
                    holder.moneyText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
                }
            }

            return itemview;
		}

		/**
		 * Disabled items ignore taps. Selecting in either group first deselects every item of the
		 * other group, then the tapped item flips. Example: with single items A and B selected and
		 * package P unselected, tapping P clears A and B and selects P; tapping A afterwards
		 * clears P and selects A.
		 */
		private void toggleItem(PayItem item, int position) {
			if (item.disabled) {
				return;
			}

			// package items and single items cannot be selected together
			if (item.showPackageTag) {
				for (PayItem curitem : items) {
					if (!curitem.showPackageTag) {
						curitem.setSelected(false);
					}
				}
			} else {
				for (PayItem curitem : items) {
					if (curitem.showPackageTag) {
						curitem.setSelected(false);
					}
				}
			}

			// The listener runs after the other group is cleared but before the tapped item flips,
			// so it sees the item's old selected value.
			if (itemToggleListener != null) {
				itemToggleListener.onItemToggled(items, item, position);
			}

			item.selected = !item.selected;
			// Redraws the rows so the checkboxes and discount display match the new state, then
			// refreshes the total on the button.
			notifyDataSetChanged();
			refreshConfirmButton(MultiPayDialog.this);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			toggleItem(getItem(index), index);
		}
	}

	/**
	 * Only stores the value; the button label and rows pick it up on their next update, such as
	 * the next toggle.
	 */
	public void setOverridePrice(float _price) {
		overridePrice = _price;
	}

	private void updateConfirmText() {
		float money = calculateTotal();
        if (showPrice) {
            // The total is passed as a single float argument into confirmText's placeholder.
            confirmButton.setText(String.format(confirmText, money));
        } else {
            confirmButton.setText(R.string.oms_mmc_pay_dialog_goto_confirm);
        }
	}

	private static void refreshConfirmButton(MultiPayDialog _dialog) {
		_dialog.updateConfirmText();
	}

	/**
	 * Returns 0 before setItems. A disabled or unselected single item clears hasAll; package items
	 * never do. Example: singles 10 and 20 both selected, a package 25 unselected and
	 * overridePrice 25 give 25; deselect the 20 item and the result is 10, with no override. With
	 * no single items at all, hasAll stays true, so a set overridePrice replaces the sum.
	 */
	public float calculateTotal() {
		float pay = 0;
        boolean hasAll = true;
        if (adapter == null) {
            return 0;
        }

        for (PayItem item : adapter.items) {
			if (item.showPackageTag) {
				if (item.selected && !item.disabled) {
					if (item.useDiscount) {
						pay += item.discountPrice;
					} else {
						pay += item.price;
					}
				}
			} else {
				if (item.selected && !item.disabled) {
					if (item.useDiscount) {
						pay += item.discountPrice;
					} else {
						pay += item.price;
					}
				} else {
					hasAll = false;
				}
			}
		}

		// the override price applies only when every single item is selected
		if (hasAll && overridePrice != -1) {
			pay = overridePrice;
		}

		return pay;
	}

	/**
	 * Builds a new list on each call, holding the enabled selected items in list order; it is
	 * empty before setItems.
	 */
	public List<PayItem> getSelectedItems() {
        List<PayItem> items = new ArrayList<PayItem>();
        if (adapter == null) return items;
        for (PayItem item : adapter.items) {
			if (!item.disabled) {
				if (item.selected) {
					items.add(item);
				}
			}
		}
		return items;
	}

    private void initViews(Context context) {
		setContentView(R.layout.oms_mmc_multi_pay_layout);

        Resources resources = context.getResources();
        // Default lock and unlock drawables, which setStatusDrawables can replace.
        unlockDrawable = resources.getDrawable(R.drawable.oms_mmc_pay_unlock);
        lockDrawable = resources.getDrawable(R.drawable.oms_mmc_pay_lock);
        titleText = findViewById(R.id.mmwidget_dialog_title_text);
        messageText = findViewById(R.id.mmwidget_message_text);

        payList = findViewById(R.id.mmwidget_multi_pay_list);
        confirmButton = findViewById(R.id.mmwidget_multi_pay_button);
        subtitleText = findViewById(R.id.oms_mmc_multi_pay_title_er);

        confirmButton.setOnClickListener(this);

        confirmText = context.getString(R.string.oms_mmc_pay_dialog_confirm);
		itemPayFormat = context.getString(R.string.oms_mmc_pay_dialog_item_pay);

		// The adapter is still null here, so calculateTotal returns 0 and the button first shows a
		// total of 0.
		updateConfirmText();
	}

	public void setItemPayFormat(String _itemPayFormat) {
		itemPayFormat = _itemPayFormat;
		// Rows redraw with the new format; the confirm label is not affected, because it uses
		// confirmText.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mmwidget_multi_pay_button) {
			if (callback != null) {
				List<PayItem> items = getSelectedItems();
				// An empty selection skips the callback, but the dialog still closes.
				if (!items.isEmpty()) {
					callback.onItemsConfirmed(items);
				}
			}
			dismiss();
		}
	}

	public interface MultiPayCallback {
		void onItemsConfirmed(List<PayItem> items);
	}
}
