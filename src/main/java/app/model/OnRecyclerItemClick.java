package app.model;

import android.view.View;

/**
 * Callback for a tapped list row; position identifies that row.
 */
public interface OnRecyclerItemClick {  
    /** 
     * 点击事件 
     * @param v 
     * @param position 
     */  
    public void onItemClick(View v, int position);  
}
