package com.velviria.almanac.base.view.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A guide laid over a screen to point at one of its views (the target): the subclass builds the
 * guide's view and places its parts by the target's size and bounds. A tap on the guide closes it.
 */
public abstract class BaseGuide {

    private final Context context;
    private Target target;

    public BaseGuide(Context context) {
        this.context = context;
    }

    protected abstract View createGuideView(Context context, View targetView, LayoutInflater inflater);

    protected abstract void layoutGuideView(Context context, View view);

    public Target getTarget() {
        return target;
    }

    /** Shows the guide over the activity's content, pointing at targetView. */
    public void show(View targetView) {
        target = new Target(targetView);
        final ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        final View view = createGuideView(context, targetView, LayoutInflater.from(context));
        layoutGuideView(context, view);
        view.setOnClickListener(v -> content.removeView(v));
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view a guide points at. */
    public static class Target {
        private final View view;

        Target(View view) {
            this.view = view;
        }

        public int getHeight() {
            return view.getHeight();
        }

        /** Left, top, right and bottom of the view in its window, widened by padding on each side. */
        public int[] getBounds(int padding) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            return new int[]{location[0] - padding, location[1] - padding,
                    location[0] + view.getWidth() + padding, location[1] + view.getHeight() + padding};
        }
    }
}
