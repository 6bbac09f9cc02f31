/*
 * Supplies chat-style views by cycling through a robot list and passing each entry's username and
 * image URL to a subclass that builds the view.
 */
package com.rentebex.fktyt.adapters;

import android.content.Context;
import android.view.View;

import com.rentebex.fktyt.entitys.RobotEntity;

import java.util.List;

public abstract class BulletChatAdapter {
    protected List<RobotEntity.DataBean> mRobotList;
    protected Context mContext;
    protected int layout_id=0;
    /**
     * Index of the next entry to show; only subclasses advance it, so createView must increment it
     * or the same entry repeats.
     */
    protected int  createdIndex=0;

    public BulletChatAdapter(Context context, List<RobotEntity.DataBean> robotList, int layout_id) {
        this.mRobotList = robotList;
        this.mContext = context;
        this.layout_id=layout_id;
    }


    public  View getNewChildView() {
        // The modulo wraps past the list end, e.g. index 5 with 3 robots reads entry 2; an empty
        // list makes it throw.
        final String s =mRobotList.get(createdIndex % mRobotList.size()).getUsername();
        final String imgUrl=mRobotList.get(createdIndex % mRobotList.size()).getImg();
        return createView(createdIndex,s,imgUrl);
    }

    public abstract View createView(int index,String s,String imgUrl);

}
