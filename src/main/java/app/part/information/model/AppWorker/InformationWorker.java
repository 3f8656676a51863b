/*
 * Builds a FragmentPagerAdapter for a ViewPager from a list of fragments. initAdapter stores the
 * list in the worker, and the inner MyAdapter reads that field on every getItem and getCount call
 * instead of holding its own copy. So every adapter from the same worker sees the list given to
 * the latest initAdapter call. The list must be set through initAdapter before the pager asks for
 * pages.
 */
package app.part.information.model.AppWorker;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.model.AppWorker;

import java.util.List;

public class InformationWorker extends AppWorker {
		
		private Context context;
		private List<Fragment> fragments;
		
		public InformationWorker(Context context){
				this.context = context;
		}
		
		/**
		 * 初始化viewPager的适配器
		 */
		public MyAdapter initAdapter(FragmentManager fm, List<Fragment> fragments){
				this.fragments = fragments;
				MyAdapter adapter =new MyAdapter(fm);
				return adapter;
		}
		
		public class MyAdapter extends FragmentPagerAdapter {

				public MyAdapter(FragmentManager fm) {
						super(fm);
				}

				@Override
				public Fragment getItem(int position) {
						// Position runs from 0 to getCount()-1, so it indexes the shared list
						// directly.
						return fragments.get(position);
				}

				@Override
				public int getCount() {
						return fragments.size();
				}
		}
}
