/*
 * Empty base type that bounds presenters to a view type.
 */
package com.velviria.almanac.base.basemvp;

public abstract class MvpPresenter<V extends MvpView> {
}
