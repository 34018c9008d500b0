/*
 * Supplies a ViewPager with one page for each Category: the page count and the titles come from
 * the category list, and each page is a PageFragment created with its 1-based position.
 */
package com.ralbedor.katrineholm.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralbedor.katrineholm.Fragment.PageFragment;
import com.ralbedor.katrineholm.Model.Category;

import java.util.ArrayList;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

    final int PAGE_COUNT = 9;
    private String tabTitles[] = new String[]{"Tab1", "Tab2", "Tab3", "Tab1", "Tab2", "Tab3", "Tab1", "Tab2", "Tab3"};
    ArrayList<Category> categoryArrayList = new ArrayList<>();

    public SampleFragmentPagerAdapter(FragmentManager fm, ArrayList<Category> categoryArrayList) {
        super(fm);

        this.categoryArrayList = categoryArrayList;


    }

    @Override
    public int getCount() {
        // The number of pages follows the size of the category list.
        return categoryArrayList.size();
    }

    @Override
    public Fragment getItem(int position) {
      // Adding 1 to position numbers the first page 1. FragmentPagerAdapter calls this only when
      // it has no fragment for that position yet.
      return PageFragment.newInstance(position+1);
    }




    @Override
    public CharSequence getPageTitle(int position) {

        // The tab title is the name of the category at the same index.
        return categoryArrayList.get(position).getName();
    }

}
