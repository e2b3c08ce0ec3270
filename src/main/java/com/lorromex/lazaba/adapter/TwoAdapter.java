/*
 * Supplies the pages of a FragmentPagerAdapter from a prepared fragment list. Each page is cast to
 * fragmentTwoitem and given a Bundle whose "key" holds its position. Any fragment in the list that
 * is not a fragmentTwoitem makes getItem throw a ClassCastException.
 */
package com.lorromex.lazaba.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorromex.lazaba.fragment.fragmentTwoitem;

import java.util.List;

public class TwoAdapter extends FragmentPagerAdapter {
    List<Fragment>list;
    public TwoAdapter(FragmentManager fm,List<Fragment>list) {
        super(fm);
        this.list=list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that page yet.
        fragmentTwoitem fragment=(fragmentTwoitem)list.get(position);
        Bundle bundle=new Bundle();
        bundle.putInt("key",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
