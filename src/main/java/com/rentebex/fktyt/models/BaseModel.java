/*
 * Abstract base whose one contract is initData, which subclasses fill in.
 */
package com.rentebex.fktyt.models;

public abstract class BaseModel {
    public abstract void initData();
}
