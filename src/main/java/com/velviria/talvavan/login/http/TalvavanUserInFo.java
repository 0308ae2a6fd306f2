package com.velviria.talvavan.login.http;

/**
 * The signed-in user's account, as the sign-in service reports it.
 */
public class TalvavanUserInFo {
    private String userId;
    private String userCenterId;
    private String nickName;
    private String avatar;
    private boolean vip;
    private String vipEndDate;
    /** 1 male, 2 female, 0 not given. */
    private int gender;
    /** The user's fubi (score) balance. */
    private int score;

    public TalvavanUserInFo(String userId, String userCenterId, String nickName, String avatar, boolean vip) {
        this.userId = userId;
        this.userCenterId = userCenterId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.vip = vip;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserCenterId() {
        return userCenterId;
    }

    /** The account name at the user centre. */
    public String getAccount() {
        return userCenterId;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isVip() {
        return vip;
    }

    /** When the VIP membership ends ("yyyy-MM-dd..."); null when the service gives none. */
    public String getVipEndDate() {
        return vipEndDate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
