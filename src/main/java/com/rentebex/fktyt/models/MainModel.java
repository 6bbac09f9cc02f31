/*
 * BaseModel subclass whose initData has an empty body.
 */
package com.rentebex.fktyt.models;

public class MainModel extends BaseModel {

    @Override
    public void initData() {
    }
}
