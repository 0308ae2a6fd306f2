/*
 * Carries one user file with no setters: the constructor takes all 29 fields in declaration order,
 * so a change means building a new instance. Every number is a boxed Integer and is_example a
 * Boolean, so any of them can be null, and callers that unbox them must check first. Family
 * members are UserMan objects, with the children held as a list next to a separate child_num
 * count.
 */
package com.velviria.user_lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A user file (the person the fortunes are read for), as the user_file table and the user service
 * keep it. is_example marks the sample file shown before the user adds one.
 */
public class UserFile implements Serializable {
    /**
     * file_user_id and user_id are separate fields; the constructor takes file_user_id first and
     * user_id near the end.
     */
    private String file_user_id;
    private String username;
    private String birthday;
    private Integer gender;
    private String address;
    private String birth_city;
    private String birth_province;
    private String blood;
    private String career;
    private Integer career_state;
    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show
     * through getChild.
     */
    private List<UserMan> child;
    /**
     * Kept apart from child; nothing here keeps this count equal to the list's size.
     */
    private Integer child_num;
    private Integer clear_hour;
    private UserMan couple;
    private String device;
    private String edu;
    private String emotion_state;
    /**
     * father, mother and couple are single UserMan objects, each null when not given.
     */
    private UserMan father;
    private String income;
    private Integer is_solar;
    private UserMan mother;
    private String nickname;
    private Integer paid_status;
    private String product_id;
    private String region;
    private Integer status;
    private String user_id;
    private String wed_day;
    private Boolean is_example;

    /**
     * Arguments are positional and many share a type (String, Integer, UserMan), so a swapped pair
     * still compiles and stores values in the wrong fields; call sites must keep this exact order.
     */
    public UserFile(String file_user_id, String username, String birthday, Integer gender, String address, String birth_city, String birth_province, String blood, String career, Integer career_state, List<UserMan> child, Integer child_num, Integer clear_hour, UserMan couple, String device, String edu, String emotion_state, UserMan father, String income, Integer is_solar, UserMan mother, String nickname, Integer paid_status, String product_id, String region, Integer status, String user_id, String wed_day, Boolean is_example) {
        this.file_user_id = file_user_id;
        this.username = username;
        this.birthday = birthday;
        this.gender = gender;
        this.address = address;
        this.birth_city = birth_city;
        this.birth_province = birth_province;
        this.blood = blood;
        this.career = career;
        this.career_state = career_state;
        this.child = child;
        this.child_num = child_num;
        this.clear_hour = clear_hour;
        this.couple = couple;
        this.device = device;
        this.edu = edu;
        this.emotion_state = emotion_state;
        this.father = father;
        this.income = income;
        this.is_solar = is_solar;
        this.mother = mother;
        this.nickname = nickname;
        this.paid_status = paid_status;
        this.product_id = product_id;
        this.region = region;
        this.status = status;
        this.user_id = user_id;
        this.wed_day = wed_day;
        this.is_example = is_example;
    }

    public String getFile_user_id() {
        return file_user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getBirth_city() {
        return birth_city;
    }

    public String getBirth_province() {
        return birth_province;
    }

    public String getBlood() {
        return blood;
    }

    public String getCareer() {
        return career;
    }

    public Integer getCareer_state() {
        return career_state;
    }

    public List<UserMan> getChild() {
        return child;
    }

    public Integer getChild_num() {
        return child_num;
    }

    public Integer getClear_hour() {
        return clear_hour;
    }

    public UserMan getCouple() {
        return couple;
    }

    public String getDevice() {
        return device;
    }

    public String getEdu() {
        return edu;
    }

    public String getEmotion_state() {
        return emotion_state;
    }

    public UserMan getFather() {
        return father;
    }

    public String getIncome() {
        return income;
    }

    /**
     * Named after the field rather than getIs_solar, and returns the boxed value, so it may be
     * null.
     */
    public Integer is_solar() {
        return is_solar;
    }

    public UserMan getMother() {
        return mother;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getPaid_status() {
        return paid_status;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRegion() {
        return region;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWed_day() {
        return wed_day;
    }

    /**
     * Returns a Boolean that is null when the constructor got null; testing it directly in an if
     * would throw.
     */
    public Boolean is_example() {
        return is_example;
    }
}
