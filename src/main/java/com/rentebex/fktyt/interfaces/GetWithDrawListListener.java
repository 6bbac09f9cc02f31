/*
 * Same success/fail shape for the withdrawal list, passing a WithdrawerListEntity on success.
 */
package com.rentebex.fktyt.interfaces;

import com.rentebex.fktyt.entitys.WithdrawerListEntity;

public interface GetWithDrawListListener {
    void success(WithdrawerListEntity entity);

    void fail();
}
