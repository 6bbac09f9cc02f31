/*
 * Callback through which a fetched withdrawal list is handed to the screen.
 */
package com.rentebex.fktyt.views;

import com.rentebex.fktyt.entitys.WithdrawerListEntity;

public interface MeView extends IBaseView {

    void refreshWithdrawList(WithdrawerListEntity result);
}
