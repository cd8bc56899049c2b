/*
 * List adapter whose data holds at most one AnchorListInfo, which FrgHomeHolder shows as a grid of
 * anchors. setSingleData replaces the contents; passing null leaves the list empty.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorListInfo;

/**
 * 首页列表适配器
 * @ClassName: FrgHomeAdapter
 */
public class FrgHomeAdapter extends MySimpleAdapter<AnchorListInfo, FrgHomeHolder> {


    public FrgHomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_home_item;
    }

    public void setSingleData(AnchorListInfo item) {
        data.clear();
        // A null item leaves the data empty, so the list shows no row at all.
        if (item != null) {
            data.add(item);
        }
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged, so the related layout is updated against the new
        // contents.
        refreshRelatedLay();
    }

    @Override
    protected FrgHomeHolder findViewHolder(View layout) {
        return new FrgHomeHolder(layout);
    }

    @Override
    protected void setViewDisplay(int position, AnchorListInfo data, FrgHomeHolder holder) {
        holder.setDisplay(mContext, data);
    }

    @Override
    public void onItemClick(int position, AnchorListInfo data, FrgHomeHolder holder, View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
