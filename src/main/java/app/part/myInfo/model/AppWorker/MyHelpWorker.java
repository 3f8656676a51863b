/*
 * Builds the tab pager for a help activity through a single static worker that is reused across
 * calls. Call getInstance, then initPagerAdapter with the fragment and title lists. The adapter
 * reads those lists from the worker on every request, so it only works after that call.
 */
package app.part.myInfo.model.AppWorker;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import app.part.myInfo.ui.activity.MyHelpActivity;

import java.util.List;

public class MyHelpWorker {
    private MyHelpActivity instance;
    private Context context;
    private static MyHelpWorker worker;
    private List<Fragment> fragments;
    private List<String> tabs;


    /**
     * The first call builds the worker, and later calls reuse it and point it at the new activity
     * and context. This keeps initPagerAdapter using the current activity's fragment manager.
     */
    public static MyHelpWorker getInstance(AppCompatActivity context, MyHelpActivity instance) {
        if (worker == null) {
            worker = new MyHelpWorker(instance, context);
        } else {
            worker.instance = instance;
            worker.context = context;
        }

        return worker;
    }


    public MyHelpWorker(MyHelpActivity instance, Context context) {
        this.instance = instance;
        this.context = context;

    }
    /**
     * Stores the lists on the worker rather than in the adapter. Calling this again changes what
     * every adapter from this worker returns.
     */
    public MyPagerAdapter initPagerAdapter(List<Fragment>fragments, List<String>tabs){
        this.fragments=fragments;
        this.tabs=tabs;
        MyPagerAdapter adapter = new MyPagerAdapter(instance.getSupportFragmentManager());
        return adapter;
    }
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title index is taken modulo the tab count. With 3 tabs, position 4 shows tab 1,
            // so tabs must not be empty.
            return tabs.get(position % tabs.size());
        }
    }
}
