/*
 * Supplies the main screen's pages from a list of MenuMainFragment entries, each of which gives
 * its fragment through getV2BaseLazyFragment. When the static MainBackgroundActivityV2.freshUI
 * flag is set, the next instantiateItem empties the pager adapter's cached fragments and saved
 * states. The pages are then rebuilt from getItem, and the flag is cleared.
 */
package com.tallanor.background.standard.fragmentv2.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.bean.MenuMainFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MenuMainFragment> mFragmentsList;

    public MainFragmentAdapter(FragmentManager fm,
                               ArrayList<MenuMainFragment> mFragmentsList) {
        super(fm);
        this.mFragmentsList = mFragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentsList.get(position).getV2BaseLazyFragment();
    }

    @Override
    public int getCount() {
        return mFragmentsList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (MainBackgroundActivityV2.freshUI) {
            // 通过反射清空父类缓存的 Fragment 及其保存状态，以便重新创建页面
            try {
                // getSuperclass works only while this class directly extends
                // FragmentStatePagerAdapter, whose private mFragments and mSavedState fields are
                // read here. A missing field just prints the error.
                Field field_mFragments = this.getClass().getSuperclass().getDeclaredField("mFragments");
                field_mFragments.setAccessible(true);
                ArrayList mFragments_list_ref = (ArrayList) field_mFragments.get(this);
                mFragments_list_ref.clear();

                Field field_mSavedState = this.getClass().getSuperclass().getDeclaredField("mSavedState");
                field_mSavedState.setAccessible(true);
                ArrayList mSavedState_list_ref = (ArrayList) field_mSavedState.get(this);
                mSavedState_list_ref.clear();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The flag is cleared even if the reflection failed, so only the first page built
            // after the flag is set triggers the reset.
            MainBackgroundActivityV2.freshUI = false;
        }
        return super.instantiateItem(container, position);
    }

}
