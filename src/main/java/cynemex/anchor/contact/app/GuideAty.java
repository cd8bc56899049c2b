/*
 * First-launch walkthrough screen showing three slide images in a ViewPager, with an Indicator
 * that follows the current page. onCreate builds the slide views, then the pager, then the
 * indicator, which takes its dot count from the same list. Only the last slide shows an enter
 * button. Tapping it records that the app has been opened before, starts MainAty and closes this
 * screen.
 */
package cynemex.anchor.contact.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.FirstUtils;
import com.cynemex.base.utils.ScreenUtil;
import com.cynemex.base.widget.Indicator;

import java.util.ArrayList;

import cynemex.anchor.contact.R;

/**
 * 启动引导页
 */
public class GuideAty extends BaseAty {
    /**
     * Slide views are built once and reused by the adapter; list order is slide order.
     */
    private ArrayList<View> list = new ArrayList<View>();
    private ViewPager mPager;
    private Indicator mIndicator;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, GuideAty.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_guide);
        // The order matters: the list must be filled before the adapter and indicator read its
        // size, and initIndicator needs mPager set by initViewPager.
        initList();
        initViewPager();
        initIndicator();
    }

    private void initList() {
        LayoutInflater inflater = getLayoutInflater();
        int[] resId = {R.drawable.slide01, R.drawable.slide02, R.drawable.slide03};
        // Clearing prevents duplicate slides if this runs again.
        list.clear();
        for (int i = 0; i < resId.length; i++) {
            View view = inflater.inflate(R.layout.layout_guide_item_new, null);
            ImageView imgItem = (ImageView) view.findViewById(R.id.imgItem);
            imgItem.setImageResource(resId[i]);
            // Only the last index, 2 for three images, gets the enter button setup.
            if (i == resId.length - 1) {
                setDisplay(view);
            }
            list.add(view);
        }

    }

    private void setDisplay(View view) {
        View view1 = view.findViewById(R.id.view1);
        View view2 = view.findViewById(R.id.view2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getWidth(this, 8), LinearLayout.LayoutParams.MATCH_PARENT);
        view1.setLayoutParams(params);
        view2.setLayoutParams(params);
        // Clicks go to this activity's onClick, which acts only on tvEnter; these two buttons'
        // container is hidden just below.
        view.findViewById(R.id.tvBtn1).setOnClickListener(this);
        view.findViewById(R.id.tvBtn2).setOnClickListener(this);
        view.findViewById(R.id.layBtn).setVisibility(View.GONE);
        View tvEnter = view.findViewById(R.id.tvEnter);
        tvEnter.setVisibility(View.VISIBLE);
        tvEnter.setOnClickListener(this);
    }

    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewPager);
        mPager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // The prebuilt view is itself returned as the page key, which isViewFromObject
                // then matches by identity.
                View itemView = list.get(position);
                mPager.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View itemView = list.get(position);
                // The view is detached but kept in list, so instantiateItem can add it again
                // later.
                mPager.removeView(itemView);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

    }

    private void initIndicator() {
        mIndicator = (Indicator) findViewById(R.id.indicator);
        // One dot per slide, three here.
        mIndicator.setCount(list.size());
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                mIndicator.select(pos);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ifPressed())
            return;
        switch (v.getId()) {
            case R.id.tvEnter:
                //设置保存进当前不再是第一次打开应用
                FirstUtils.setNotFirst(this);
                skipToMain();
                break;

            default:
                break;
        }
    }

    private void skipToMain() {
        MainAty.actionStart(GuideAty.this);
        // Finishing removes the guide from the back stack, so Back from MainAty does not return
        // here.
        GuideAty.this.finish();
    }
}
