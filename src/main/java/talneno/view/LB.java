package talneno.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 轮播: a carousel of the pages that Ido.setViewList gives, turned by swiping.
 */
public class LB extends FrameLayout {

    /** Supplies the pages and hears of page turns and of a swipe past the last page. */
    public interface Ido {
        ArrayList<View> setViewList();

        /** position is the index of the page turned to. */
        void gundongjt(int position);

        void finishtodo();
    }

    private ViewPager viewPager;
    private ArrayList<View> viewList;
    private Ido ido;
    /** Whether the pager settled on a page since the last drag began. */
    private boolean settled;

    public LB(Context context) {
        this(context, null);
    }

    public LB(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void create(Ido ido) {
        this.ido = ido;
        viewList = ido.setViewList();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LB.this.ido.gundongjt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    settled = false;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    settled = true;
                } else if (!settled && viewPager.getCurrentItem() == viewList.size() - 1) {
                    // A drag on the last page that ended without settling pulled past its end.
                    LB.this.ido.finishtodo();
                    settled = true;
                }
            }
        });
    }
}
