/*
 * BaseModel subclass; initData has an empty body, so calling it has no effect.
 */
package com.rentebex.fktyt.models;

public class PlayModel extends BaseModel {

    @Override
    public void initData() {
    }
}
