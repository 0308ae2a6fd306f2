/*
 * Answers unlock and ad questions from contacts' unlock keys. Each contact is wrapped in
 * ElrevanContactDecorator, whose example flag and unlock key list drive the checks. Example
 * contacts count as unlocked in every per-contact check except getUnlockedKeys, which returns
 * nothing for them. shouldShowAd combines those checks with other stored payment records and a
 * remote switch.
 */
package elrevan.pay;

import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator;
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity;

import app.ctx.AppContextHolder;
import app.contact.PayItemProvider;
import app.contact.db.ElrevanContactManager;
import config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.base.utils.PayQianPreferences;
import oms.mmc.fortunetelling.independent.base.utils.SpHelper;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fu.order.DaDeOrderData;
import oms.mmc.fu.order.OrderRecordStore;

public class UnlockManager {
    public static final String[] BASE_KEYS = {"cause", "fortune", "health", "master", "marriage"};
    public static final String[] ANALYSIS_KEYS = {"keep_health", "career_analysis", "fortune_analysis", "emotion_analysis"};
    /**
     * BASE_KEYS followed by ANALYSIS_KEYS.
     */
    public static final String[] ALL_KEYS = {"cause", "fortune", "health", "master", "marriage", "keep_health", "career_analysis", "fortune_analysis", "emotion_analysis"};
    private static UnlockManager instance = null;

    private UnlockManager() {
    }

    /**
     * Created on first call, without locking.
     */
    public static UnlockManager getInstance() {
        if (instance == null) {
            instance = new UnlockManager();
        }
        return instance;
    }

    /**
     * Example contacts are skipped, and one non-example contact with any unlock key is enough to
     * count as paid.
     */
    public boolean shouldShowAd() {
        boolean hasUnlock = false;
        for (ZiweiContact contact : ElrevanContactManager.Companion.getInstance2().loadAllContacts()) {
            if (!contact.isExample()) {
                hasUnlock = getInstance().hasUnlockedContent(contact);
                if (hasUnlock) {
                    break;
                }
            }
        }
        boolean paid = hasUnlock;
        // A stored flag, any paid qian, or at least one order record also counts as paid.
        if (new SpHelper().getBoolean("fengshui_caiweiluopan_yingcaishen", false)) {
            paid = true;
        }
        if (PayQianPreferences.getSharedInstance().isAnyQianPaid()) {
            paid = true;
        }
        List<DaDeOrderData> orders = OrderRecordStore.getOrders(AppContextHolder.getInstance().context);
        boolean hasPaid = paid;
        if (orders != null) {
            hasPaid = paid;
            if (orders.size() > 0) {
                hasPaid = true;
            }
        }
        // Ads show only for an unpaid user, and only while the remote is_show_all_ad value is the
        // string "true", which is also the fallback.
        String showAllAd = ConfigManager.getInstance().getString("is_show_all_ad", "true");
        boolean showAd = false;
        if (!hasPaid) {
            showAd = false;
            if ("true".equals(showAllAd)) {
                showAd = true;
            }
        }
        return showAd;
    }

    /**
     * Keeps only month-code keys, with duplicates removed, in first-seen order.
     */
    public List<String> getUnlockedKeys(ZiweiContact contact) {
        ElrevanContactDecorator decorator = new ElrevanContactDecorator(contact);
        ArrayList keys = new ArrayList();
        if (decorator.isExample()) {
            return keys;
        }
        for (String key : decorator.getUnlockKey()) {
            if (PayItemProvider.isMonthCode(key) && !keys.contains(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * Checks exact membership in the unlock list; a null contact or a null list gives false.
     */
    public boolean isUnlocked(ZiweiContact contact, String key) {
        if (contact == null) {
            return false;
        }
        ElrevanContactDecorator decorator = new ElrevanContactDecorator(contact);
        if (decorator.isExample()) {
            return true;
        }
        List<String> unlockKey = decorator.getUnlockKey();
        return unlockKey != null && unlockKey.contains(key);
    }

    public boolean hasUnlockedBase(ZiweiContact contact) {
        for (String key : BASE_KEYS) {
            if (isUnlocked(contact, key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The contact must not be null here, and only month-code keys count.
     */
    public boolean hasAnyUnlock(ZiweiContact contact) {
        ElrevanContactDecorator decorator = new ElrevanContactDecorator(contact);
        if (decorator.isExample()) {
            return true;
        }
        for (String key : decorator.getUnlockKey()) {
            if (PayItemProvider.isMonthCode(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any unlock key counts here, not just month codes as in hasAnyUnlock.
     */
    public boolean hasUnlockedContent(ZiweiContact contact) {
        if (contact == null) {
            return false;
        }
        ElrevanContactDecorator decorator = new ElrevanContactDecorator(contact);
        if (decorator.isExample()) {
            return true;
        }
        return decorator.getUnlockKey().size() > 0;
    }

    /**
     * Returns true as soon as any one key of ALL_KEYS is unlocked; only when none is does the year
     * check below decide.
     */
    public boolean isFullyUnlocked(ZiweiContact contact) {
        if (contact == null) {
            return false;
        }
        for (String key : ALL_KEYS) {
            if (isUnlocked(contact, key)) {
                return true;
            }
        }
        // A "elrevan_year" unlock counts only when the first service's year equals the home screen
        // year. It needs at least one service with extend info.
        return isUnlocked(contact, "elrevan_year") && contact.getServices().get(0).getExtend_info().getYear().equals(String.valueOf(ElreVanHomeActivity.Companion.getDisplayYear()));
    }
}
