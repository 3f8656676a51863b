/*
 * Lists news items in a RecyclerView with two row layouts, chosen by each item's display value.
 * Display 0 gives a single image row, and any other value gives a three image row whose image urls
 * come from one comma-separated titleImage string. Binding fills the title, an "MM-dd" date and a
 * tag text taken from the item's label. Clicks on the row or on any of its images go to one
 * optional OnClickListener, which gets the clicked view and the row position.
 */
package app.part.information.model.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.part.information.model.ApiSerivce.AdvisoryNewsBean;

import com.bumptech.glide.Glide;
import com.wy.sport.R;

import java.util.List;

import utils.time.MyTimeUtil;

public class ChildInfoAdapter extends RecyclerView.Adapter<ChildInfoAdapter.ChildInfoHolder> {
		
		/**
		 * NORMAL and IMAGES are the view types returned by getItemViewType; EMTPY matches the 0
		 * that the base adapter returns.
		 */
		private final int NORMAL = 1,IMAGES = 2,EMTPY = 0;
		/**
		 * Indexed by an item's label, so labels must lie in 0..4; for example, label 1 shows the
		 * second entry, and 5 or more throws ArrayIndexOutOfBoundsException.
		 */
		private String[] lable = {"热度","本地","国内","国际","推广"};
		private Context context;
		/**
		 * Keeps the caller's list reference, so changes the caller makes to it show after the
		 * adapter is notified.
		 */
		private List<AdvisoryNewsBean.AdvisoryNewsResponse.DataBean> list;
		public ChildInfoAdapter(List<AdvisoryNewsBean.AdvisoryNewsResponse.DataBean> list, Context context){
				this.list = list;
				this.context = context;
		}

		@Override
		public int getItemViewType(int position) {
			
				int viewType;
				if(list == null || list.size()==0){
						// The base RecyclerView.Adapter returns 0 here; with an empty list
						// getItemCount is 0, so no rows are asked for.
						viewType = super.getItemViewType(position);
				}else{
						AdvisoryNewsBean.AdvisoryNewsResponse.DataBean dataBean = list.get(position);
						viewType = dataBean.getDisplay()==0? NORMAL:IMAGES;
				}
			 
		    return viewType;
		}

		@Override
		public ChildInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			    View view = null;
				// Display 0 (NORMAL) rows inflate item_child_information, and IMAGES rows inflate
				// item_child_information_normal, using the names as they stand.
				if(viewType == IMAGES){
					view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_information_normal, parent, false);
				}else if(viewType == NORMAL){
					view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_information, parent, false);
				}
				ChildInfoHolder holder = new ChildInfoHolder(view);
				return holder;
		}

		@Override
		public void onBindViewHolder(ChildInfoHolder holder, int position) {
				// Guards the list lookup for an empty list.
				if(list.size() != 0){
						AdvisoryNewsBean.AdvisoryNewsResponse.DataBean dataBean = list.get(position);
						holder.mTvTitle.setText(dataBean.getTitle());
						// createTime goes to MyTimeUtil.formatData with the pattern "MM-dd", which
						// shows month and day only.
						holder.mTvDate.setText(MyTimeUtil.formatData(dataBean.getCreateTime(),"MM-dd"));
						holder.tvTag.setText(lable[dataBean.getLabel()]);
						if(dataBean.getDisplay()==0){
						Glide.with(context).load(dataBean.getTitleImage()).error(R.drawable.image_unload)
								.placeholder(R.drawable.image_unload).dontAnimate().into(holder.iv);
						}else{
								// titleImage holds several comma-separated image urls
								String[] split = dataBean.getTitleImage().split(",");
								// The split needs at least three parts: "a,b,c,d" loads a, b and c
								// and drops d, while "a,b" throws ArrayIndexOutOfBoundsException
								// at split[2].
								Glide.with(context).load(split[0]).error(R.drawable.image_unload).placeholder(R.drawable.image_unload).dontAnimate().into(holder.iv);
								Glide.with(context).load(split[1]).error(R.drawable.image_unload).placeholder(R.drawable.image_unload).dontAnimate().into(holder.iv2);
								Glide.with(context).load(split[2]).error(R.drawable.image_unload).placeholder(R.drawable.image_unload).dontAnimate().into(holder.iv3);
						}
				}
	
		}

		@Override
		public int getItemCount() {
				
				return list.size();
		}
		
		
		
		/**
		 * Looks up every view id used by either layout, so ids missing from the inflated layout
		 * leave their fields null. That is why iv2 and iv3 get a click listener only when both are
		 * present.
		 */
		class ChildInfoHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{
				
				 TextView mTvDate,tvTag;
				 TextView  mTvTitle;
				 ImageView iv,iv2,iv3;
				 
				 public ChildInfoHolder(View itemView) {
						 super(itemView);
						
						 mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
						 mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
						 iv = (ImageView) itemView.findViewById(R.id.iv);
						 iv2 = (ImageView) itemView.findViewById(R.id.iv2);
						 iv3 = (ImageView) itemView.findViewById(R.id.iv3);
						 tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
						 if(iv!=null){
								 iv.setOnClickListener(this);
						 }
						 if(iv2!=null && iv3!=null){
								 iv2.setOnClickListener(this);
								 iv3.setOnClickListener(this);
						 }
							 itemView.setOnClickListener(this);
				 }

				 @Override
				 public void onClick(View v) {
					
						 switch (v.getId()){
								 default:
								 break;
						 }
						 // The listener gets the clicked view, so the receiver can tell a row
						 // click from an image click by its id.
						 if(onClickListener!=null){
								 onClickListener.setOnItemClickener(v,getPosition());
						 }
				 }
		 }
		
		
		
		
		/**
		 * Optional listener; while it is null, clicks do nothing.
		 */
		private OnClickListener onClickListener;
		 
		 public interface OnClickListener{
				 void setOnItemClickener(View view,int position);
		 }
		 
		 public void setOnClickListener(OnClickListener onClickListener){
					this.onClickListener = onClickListener;
		 }

}
