/*
 * Renders one page of a ConvenientBanner photo gallery. createView inflates item_photo_remark and
 * caches its child views in fields, and UpdateUI later fills those cached views. Because of this,
 * createView must run before UpdateUI on the same instance. UpdateUI sets the image, an "n/size"
 * page label and the texts, then moves the text block down after a delay. A long press on the
 * photo opens a popup whose save button stores the image under a new file name.
 */
package app.part.information.model.adpter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.part.competition.ui.widget.PicturePopupWindow;
import app.part.information.model.ApiSerivce.AdvisoryNewsPhotoBean;
import app.part.information.ui.weight.PhotoRemarkView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.wy.sport.R;

import utils.normal.DensityUtil;
import utils.storage.SDFileHelper;

public class PhotoAdapter implements Holder<AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse.DataBean.ListBean>  {    //附注：holder里的类型是解析的数据中相对应的类型
		
		private TextView tvPage;
		private ImageView ivPhoto;
		private TextView tvTitle;
		private TextView tvRemark;
		/**
		 * Total page count, used only as the denominator of the page label.
		 */
		private int size;
		private PicturePopupWindow mPopupWindow;
		private final String TAG="PhotoAdapter";
		private LinearLayout viewB;
		
		public PhotoAdapter( int size){
				this.size = size;
		}
		
		@Override
		public View createView(Context context) {
				PhotoRemarkView view = (PhotoRemarkView) LayoutInflater.from(context).inflate(R.layout.item_photo_remark,null);
				tvPage = (TextView) view.findViewById(R.id.tv_page);
				ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
				tvTitle = (TextView) view.findViewById(R.id.tv_title);
				tvRemark = (TextView) view.findViewById(R.id.tv_remark);
				viewB = (LinearLayout) view.findViewById(R.id.viewB);
				return view;
		}

		@Override
		public void UpdateUI(final Context context, int position, final AdvisoryNewsPhotoBean.AdvisoryNewsPhotoResponse.DataBean.ListBean data) {
				
				Glide.with(context).load(data.getImgUrl()).placeholder(R.drawable.default_banner).dontAnimate().into(ivPhoto);
				// Position is 0-based, so with size 5 the first page shows "1/5".
				tvPage.setText((position+1)+"/"+size);
				tvTitle.setText(data.getTitle());
				tvRemark.setText(data.getSynopsis());
				
				// after layout, push the text block down so only 70dp of it stays visible
				new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
								int padding = DensityUtil.dp2px(context,70);
								Log.i(TAG, "onLayoutChange: "+viewB.getMeasuredHeight()+"----"+padding);
								// Only text blocks taller than 70dp move. For example, at 3 px per
								// dp the threshold is 210 px, so a 300 px block shifts down by 90
								// px.
								if(viewB.getMeasuredHeight()>padding){
										int offset = viewB.getMeasuredHeight() - padding;
										viewB.offsetTopAndBottom(offset);
								}
						}
				},500);
				
				
				ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
								// The popup and its click handler are built on the first long
								// press and reused for later ones.
								if(mPopupWindow == null){
										
										mPopupWindow = new PicturePopupWindow(context);
										mPopupWindow.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
														switch (v.getId()){
																case R.id.btnSavePic:
																		SDFileHelper helper = new SDFileHelper(context);
																		// A name from the current time in milliseconds, such
																		// as 1700000000000.jpg, gives a new file for each
																		// save.
																		String pictureName = System.currentTimeMillis()+".jpg";
																		helper.savePicture(pictureName,data.getImgUrl());
																		break;
																default:
																		break;
														}
												}
										});
								}
								// Skips showing the popup again while it is already open.
								if(!mPopupWindow.isShowing()){
										mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
								}
								// Returning false leaves the long click unconsumed.
								return false;
						}
				});
		}
}
