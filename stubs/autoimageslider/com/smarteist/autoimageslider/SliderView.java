// Stand-in for the image slider library com.smarteist.autoimageslider, which no registry serves
// (see README): only the members the app calls, doing their work in the plainest way.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * Shows one page of its adapter at a time, with a row of indicator dots at the bottom. While auto
 * cycling is on and started, it moves to the next page every scroll time, back to the first after
 * the last.
 */
public class SliderView extends FrameLayout {

    private final FrameLayout page;
    private final LinearLayout indicator;
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private DrawController.ClickListener indicatorClickListener;
    private int currentPosition;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private long scrollTimeMillis = 2000;
    private boolean autoCycle;
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                setCurrentPagePosition((currentPosition + 1) % adapter.getCount());
            }
            scheduleNextPage();
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new FrameLayout(context);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) sliderAdapter;
        adapter.attach(this);
        currentPosition = 0;
        onDataSetChanged();
    }

    /**
     * The chosen animation is ignored in this stub, whereas the library's SliderView animates its
     * indicator with it.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /**
     * The transform is ignored here and pages are swapped without motion, unlike the library,
     * which animates the change between pages.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        updateIndicator();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        updateIndicator();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeMillis = seconds * 1000L;
        if (cycling) {
            scheduleNextPage();
        }
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            cycling = false;
            removeCallbacks(nextPage);
        }
    }

    public void startAutoCycle() {
        cycling = autoCycle;
        scheduleNextPage();
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    /** Shows the page at that position, when the adapter has it. */
    public void setCurrentPagePosition(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        currentPosition = position;
        page.removeAllViews();
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(page);
        adapter.onBindViewHolder(holder, position);
        page.addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateIndicator();
    }

    void onDataSetChanged() {
        int count = adapter.getCount();
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View dot = new View(getContext());
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (indicatorClickListener != null) {
                        indicatorClickListener.onIndicatorClicked(position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(4), 0, dp(4), 0);
            indicator.addView(dot, params);
        }
        if (count == 0) {
            page.removeAllViews();
        } else {
            setCurrentPagePosition(Math.min(currentPosition, count - 1));
        }
        updateIndicator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void scheduleNextPage() {
        removeCallbacks(nextPage);
        if (cycling) {
            postDelayed(nextPage, scrollTimeMillis);
        }
    }

    private void updateIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == currentPosition ? selectedColor : unselectedColor);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
