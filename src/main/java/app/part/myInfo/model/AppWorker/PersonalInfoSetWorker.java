/*
 * Supplies a RecyclerView adapter for the personal-info settings list from one shared worker.
 * initAdapter stores the row labels that the adapter reads for its count and text. Each row
 * records its position in a view tag when bound, and the click listener set at creation reads that
 * tag back to report which row was tapped.
 */
package app.part.myInfo.model.AppWorker;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.model.AppWorker;
import app.model.OnRecyclerItemClick;
import app.part.myInfo.ui.activity.PersonalInfoSetActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wy.sport.R;

public class PersonalInfoSetWorker extends AppWorker {

    private PersonalInfoSetActivity instance;
    private AppCompatActivity context;
    private String[] datas;
    private static PersonalInfoSetWorker worker;

    /**
     * Lazily creates the single shared worker, then returns that same object on each later call.
     */
    public static PersonalInfoSetWorker getInstance(AppCompatActivity context, PersonalInfoSetActivity instance) {
        if (worker == null) {
            worker = new PersonalInfoSetWorker(context, instance);
        }
        return worker;
    }


    private PersonalInfoSetWorker(AppCompatActivity context, PersonalInfoSetActivity instance) {
        this.context = context;
        this.instance = instance;


    }

    /**
     * The labels array must be set here before the list asks for its count, or getItemCount has
     * nothing to measure.
     */
    public SettingAdapter initAdapter(String[] datas) {
        this.datas = datas;
        SettingAdapter adpter = new SettingAdapter();
        return adpter;
    }

    public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.MyViewHolder> implements OnRecyclerItemClick {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed for layout parameters but not attached, because RecyclerView
            // attaches the row itself.
            View v = LayoutInflater.from(context).inflate(R.layout.personal_info_set_recycler, parent, false);
            MyViewHolder holder = new MyViewHolder(v);
            // One listener is attached per created view. It works for whichever position the view
            // is later bound to, since it reads the tag rather than a captured index.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast relies on onBindViewHolder having stored an Integer tag; an unbound
                    // view would have a null tag here.
                    onItemClick(v, (Integer) v.getTag());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Autoboxes the position into an Integer tag for the click handler to read.
            holder.itemView.setTag(position);
            // Row 0 reveals the avatar image and row 1 reveals the name input. For other rows the
            // visibility comes from the inflated layout.
            if (position == 0) {
                holder.iv.setVisibility(View.VISIBLE);
            }
            if (position == 1) {
                holder.et.setVisibility(View.VISIBLE);
            }
            // The label is taken from the array at the same index. For example, position 2 shows
            // datas[2].
            holder.tv.setText(datas[position]);
        }

        @Override
        public int getItemCount() {
            return datas.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_touxiang)
            ImageView iv;
            @BindView(R.id.et_name)
            EditText et;
            @BindView(R.id.tv_main)
            TextView tv;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Fills iv, et and tv from the row view through the matching view binding.
                ButterKnife.bind(this, itemView);

            }

        }

        @Override
        public void onItemClick(View view, int tag) {
            // Every tag falls through to default, which shows a short placeholder toast naming the
            // tapped row number.
            switch (tag) {
                default:
                    Toast.makeText(context, "还没设置点击事件   item" + tag, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


}
