/*
 * Supplies the adapter for the help-topic list. getInstance returns one shared worker and points
 * it at the caller's context. initAdapter wraps a string array in MyAdapter, which inflates one
 * item_personal row per topic. MyAdapter inflates through the worker's current context, so
 * getInstance must run before any rows are built.
 */
package app.part.myInfo.model.AppWorker;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.part.myInfo.ui.activity.HelpAndCallbackActivity;

import com.wy.sport.R;

public class HelpAndCallbackWorker {
    private Context context;
    /**
     * The single static instance keeps the last context it was given until the next getInstance
     * call replaces it.
     */
    private static HelpAndCallbackWorker worker;

    /**
     * Every call overwrites context, even when the worker already exists; the second parameter is
     * not used.
     */
    public static HelpAndCallbackWorker getInstance(AppCompatActivity context, HelpAndCallbackActivity instance) {
        if (worker == null) {
            worker = new HelpAndCallbackWorker();
        }
        worker.context = context;
        return worker;
    }

    public MyAdapter initAdapter(String[] datas) {
        return new MyAdapter(datas);
    }

    /**
     * 帮助主题列表
     */
    public class MyAdapter extends BaseAdapter {
        private String[] datas;

        public MyAdapter(String[] datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public Object getItem(int position) {
            return datas[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows skip inflation, but the text view is looked up again on every bind
            // because no holder is kept.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_personal, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(datas[position]);
            return convertView;
        }
    }
}
