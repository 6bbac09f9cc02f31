/*
 * Result callback for withdrawal history: success carries the entity, fail carries nothing.
 */
package com.rentebex.fktyt.interfaces;

import com.rentebex.fktyt.entitys.WithdrawHistoryEntity;

public interface GetWithDrawHistoryListListener {
    void success(WithdrawHistoryEntity entity);

    void fail();
}
