/*
 * Loads the withdrawal option list from the network, keeps it in a field and pushes it to the
 * view. checkWithdrawList and refreshWithDrawList fetch when nothing is held. refreshWithDrawList
 * otherwise redraws from the held list. addWithDrawCount raises the count of the held entry that
 * has a given amount. A failed fetch leaves the field null, so the next call fetches again.
 */
package com.rentebex.fktyt.presenters;

import com.rentebex.fktyt.entitys.WithdrawerListEntity;
import com.rentebex.fktyt.interfaces.GetWithDrawListListener;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.views.MeView;

import java.util.List;

public class MePresenter extends IBasePresenter{
    private MeView mMeView;
    /**
     * Null until the first successful fetch; later refreshes reuse this same object, so counts
     * raised by addWithDrawCount appear on the next redraw.
     */
    private WithdrawerListEntity mWithdrawerListEntity;

    public MePresenter (MeView view){
        mMeView = view;
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshView() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Fetches only when nothing is held; if a list is already held, the view is not refreshed at
     * all.
     */
    public void checkWithdrawList(){
        if(mWithdrawerListEntity == null){
            NetWorkUtil.getWithdrawList(new GetWithDrawListListener() {
                @Override
                public void success(WithdrawerListEntity withdrawerListEntity) {
                    mWithdrawerListEntity = withdrawerListEntity;
                    mMeView.refreshWithdrawList(mWithdrawerListEntity);
                }

                @Override
                public void fail() {

                }
            });
        }
    }

    /**
     * Only the first entry with an equal amount is incremented; before the list has loaded, the
     * call does nothing.
     */
    public void addWithDrawCount(WithdrawerListEntity.DataBean.InfoBean info){
        if(mWithdrawerListEntity != null){
            List<WithdrawerListEntity.DataBean.InfoBean> infos = mWithdrawerListEntity.getData().getInfo();
            for (WithdrawerListEntity.DataBean.InfoBean item : infos) {
                if(item.getAmount() == info.getAmount()){
                    item.setWithdraw_count(item.getWithdraw_count() + 1);
                    break;
                }
            }
        }
    }

    public void refreshWithDrawList(){
        if(mWithdrawerListEntity != null){
            mMeView.refreshWithdrawList(mWithdrawerListEntity);
        }else{
            NetWorkUtil.getWithdrawList(new GetWithDrawListListener() {
                @Override
                public void success(WithdrawerListEntity withdrawerListEntity) {
                    mWithdrawerListEntity = withdrawerListEntity;
                    mMeView.refreshWithdrawList(mWithdrawerListEntity);
                }

                @Override
                public void fail() {

                }
            });
        }
    }
}
