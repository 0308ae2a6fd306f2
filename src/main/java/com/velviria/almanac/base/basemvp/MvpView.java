/*
 * Empty marker interface that BaseMvpActivity implements and uses to bound its view type.
 */
package com.velviria.almanac.base.basemvp;

public interface MvpView {
}
