/*
 * Makes each fragment register itself with its host, which must implement BackHandledInterface or
 * onCreate throws ClassCastException; every onStart passes the fragment to setSelectedFragment, so
 * the most recently started fragment is the one the host holds.
 */
package com.rentebex.fktyt.uis.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rentebex.fktyt.interfaces.BackHandledInterface;

public abstract class BackHandledFragment extends Fragment {
    protected BackHandledInterface mBackHandledInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            // Kept for onStart, which relies on onCreate having run first.
            this.mBackHandledInterface = (BackHandledInterface) this.getActivity();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 告诉FragmentActivity，当前Fragment在栈顶
        mBackHandledInterface.setSelectedFragment(this);
    }

    /**
     * 子类都应实现该方法，在该方法中实现任何想要的功能
     */
    protected abstract boolean onBackPressed();
}
