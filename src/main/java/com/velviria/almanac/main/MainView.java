/*
 * View contract: the presenter passes itself in through setPresenter when constructed.
 */
package com.velviria.almanac.main;

public interface MainView {

    void setPresenter(MainPresenter presenter);

}
