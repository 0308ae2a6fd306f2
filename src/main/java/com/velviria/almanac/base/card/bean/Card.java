package com.velviria.almanac.base.card.bean;

/** A huangli card; its kind names the card's cached data (see app.cardcache.CardCache). */
public class Card {

    /** The kinds of cards whose data is cached by kind. */
    public enum CType {
        CAIPIAO, FOOTBALL
    }
}
