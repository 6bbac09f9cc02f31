/*
 * Empty marker interface that every screen-view contract here extends.
 */
package com.rentebex.fktyt.views;

public interface IBaseView {
}
