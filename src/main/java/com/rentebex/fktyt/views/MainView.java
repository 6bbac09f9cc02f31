/*
 * Contract for a main screen that sets up its view pager and tabs.
 */
package com.rentebex.fktyt.views;

public interface MainView extends IBaseView {

    void initViewPager();

    void initTab();
}
