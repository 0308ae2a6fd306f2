package mmc.fortunetelling.pray.qifutai.util;

import com.velviria.almanac.base.bean.qifu.UserGod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.GongPing;
import mmc.fortunetelling.pray.qifutai.dao.UserGongPing;
import mmc.fortunetelling.pray.qifutai.dao.Wish;
import mmc.fortunetelling.pray.qifutai.dao.CompleteWish;

/**
 * The qifutai's data while the app runs: the gods and offerings the pray server lists, the gods
 * the user has enshrined (user gods, by their own id) and the offerings the user holds. The
 * loaders (QifuDataLoader and the screens) fill it; the screens read it.
 */
public class GodDataManager {
    private static final Map<Integer, God> gods = new LinkedHashMap<>();
    private static final Map<Integer, GongPing> gongPings = new LinkedHashMap<>();
    private static final Map<Long, UserGod> userGods = new LinkedHashMap<>();
    private static final Map<Integer, UserGongPing> userGongPings = new LinkedHashMap<>();
    private static final Map<Long, Wish> wishes = new LinkedHashMap<>();
    private static final Map<Long, List<CompleteWish>> completeWishes = new LinkedHashMap<>();
    private static long currentUserGodId = -1;

    // ---- gods
    public static synchronized void saveGods(List<God> list) {
        for (God god : list) {
            if (god.getId() != null) gods.put(god.getId(), god);
        }
    }

    public static synchronized void clearGods() {
        gods.clear();
    }

    /** The god with this id, or null when it is not listed. */
    public static synchronized God getGod(int godId) {
        return gods.get(godId);
    }

    public static God getGodById(int godId) {
        return getGod(godId);
    }

    public static God queryGodById(int godId) {
        return getGod(godId);
    }

    public static God findGod(int godId) {
        return getGod(godId);
    }

    /** The gods of one category (1 Dao, 2 Buddha), in listed order. */
    public static synchronized List<God> getGodsByType(int type) {
        List<God> list = new ArrayList<>();
        for (God god : gods.values()) {
            if (god.getType() == type) list.add(god);
        }
        return list;
    }

    /** The gods of a ranking faction; the factions are the god categories. */
    public static List<God> getGodsByFaction(int faction) {
        return getGodsByType(faction);
    }

    // ---- offerings
    public static synchronized void saveGongPings(List<GongPing> list) {
        for (GongPing gongPing : list) {
            if (gongPing.getId() != null) gongPings.put(gongPing.getId(), gongPing);
        }
    }

    public static synchronized void clearGongPings() {
        gongPings.clear();
    }

    public static synchronized GongPing getGongPing(int id) {
        return gongPings.get(id);
    }

    public static GongPing queryGongPingById(int id) {
        return getGongPing(id);
    }

    public static GongPing getGodPrice(int id) {
        return getGongPing(id);
    }

    // ---- the user's gods
    public static synchronized List<UserGod> getUserGods() {
        return new ArrayList<>(userGods.values());
    }

    public static List<UserGod> getUserGodList() {
        return getUserGods();
    }

    public static synchronized void saveUserGods(List<UserGod> list) {
        for (UserGod userGod : list) userGods.put(userGod.getId(), userGod);
    }

    public static synchronized void saveUserGod(UserGod userGod) {
        userGods.put(userGod.getId(), userGod);
    }

    public static void updateUserGod(UserGod userGod) {
        saveUserGod(userGod);
    }

    /** The user god with this (user god) id. */
    public static synchronized UserGod getUserGod(long userGodId) {
        return userGods.get(userGodId);
    }

    /** The user's god enshrining this god, or null when the user has not enshrined it. */
    public static synchronized UserGod getUserGod(int godId) {
        for (UserGod userGod : userGods.values()) {
            if (userGod.getGodid() == godId) return userGod;
        }
        return null;
    }

    public static UserGod findRecordByGodId(int godId) {
        return getUserGod(godId);
    }

    public static synchronized void clearUserGods() {
        userGods.clear();
    }

    /** Forgets the user's gods and offerings (on a user change). */
    public static synchronized void clear() {
        userGods.clear();
        userGongPings.clear();
        wishes.clear();
        completeWishes.clear();
    }

    public static void clearUserRecords() {
        clear();
    }

    public static synchronized void setCurrentUserGodId(long userGodId) {
        currentUserGodId = userGodId;
    }

    // ---- the user's offerings
    public static synchronized UserGongPing getUserGongPing(int offerId) {
        return userGongPings.get(offerId);
    }

    public static synchronized void saveUserGongPing(UserGongPing item) {
        userGongPings.put(item.getOfferid(), item);
    }

    /** The offerings the user holds, in the order stored. */
    public static synchronized List<UserGongPing> getUserGongPings() {
        return new ArrayList<>(userGongPings.values());
    }

    /** Replaces the offerings the user holds. */
    public static synchronized void saveUserGongPings(List<UserGongPing> list) {
        userGongPings.clear();
        for (UserGongPing item : list) userGongPings.put(item.getOfferid(), item);
    }

    // ---- wishes (by wish id)

    public static synchronized void saveWish(Wish wish) {
        wishes.put(wish.getId(), wish);
    }

    public static void updateWish(Wish wish) {
        saveWish(wish);
    }

    /** The latest wish made to the user god userGodId, or null. */
    public static synchronized Wish getWish(long userGodId) {
        Wish last = null;
        for (Wish wish : wishes.values()) {
            if (wish.getUsergodid() == userGodId) last = wish;
        }
        return last;
    }

    /** The wishes made to the user god userGodId, oldest first. */
    public static synchronized List<Wish> getWishes(long userGodId) {
        List<Wish> list = new ArrayList<>();
        for (Wish wish : wishes.values()) {
            if (wish.getUsergodid() == userGodId) list.add(wish);
        }
        return list;
    }

    public static synchronized void saveWishes(List<Wish> list) {
        for (Wish wish : list) saveWish(wish);
    }

    public static synchronized void clearWishes(long userGodId) {
        wishes.values().removeIf(wish -> wish.getUsergodid() == userGodId);
    }

    /** The wish (wishId) was thanked for: it is no longer an open wish. */
    public static synchronized void onWishRepaid(long wishId) {
        wishes.remove(wishId);
        updateWishData((int) wishId);
    }

    /** Keeps the fulfilled wishes of the current user god (setCurrentUserGodId). */
    public static synchronized void saveCompleteWishList(List<CompleteWish> list) {
        completeWishes.put(currentUserGodId, new ArrayList<>(list));
    }

    public static synchronized List<CompleteWish> getCompleteWishList(long userGodId) {
        List<CompleteWish> list = completeWishes.get(userGodId);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    public static synchronized CompleteWish getCompleteWish(int wishId) {
        for (List<CompleteWish> list : completeWishes.values()) {
            for (CompleteWish wish : list) {
                if (wish.getId() == wishId) return wish;
            }
        }
        return null;
    }

    /** The wish (wishId) was thanked for (还愿): the god holding it holds no open wish any more. */
    public static synchronized void updateWishData(int wishId) {
        for (UserGod userGod : userGods.values()) {
            if (userGod.getWishid() == wishId) userGod.setWishid(0);
        }
    }
}
