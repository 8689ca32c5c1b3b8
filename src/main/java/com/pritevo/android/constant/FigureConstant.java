/*
 * Chooses the home page figure drawable and background for a figure name and mood, then places the
 * figure view inside its RelativeLayout. Names, icons and backgrounds live in parallel arrays in
 * which one index picks the same figure in each, with index 0 as the default. setFigureImage gets
 * the drawables through getFigureData, applies them to the ImageView and the layout, and then
 * replaces the view's layout params in setParameter. setParameter first resets the size through
 * setWidthHeight, then copies that size into new RelativeLayout params with per-figure margins and
 * alignment rules.
 */
package com.pritevo.android.constant;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pritevo.android.R;
import com.pritevo.android.bean.FigureBean;
import com.pritevo.android.utils.ScreenUtils;

/**
 * 主页小人界面布局
 */

public class FigureConstant {


    /**
     * Mood codes checked by getIcon and setParameter; any other value gets the common icon and,
     * for figures whose size depends on mood, no size change at all.
     */
    public static final int STATUS_HAPPY = 1;
    public static final int STATUS_COMMON = 2;
    public static final int STATUS_SAD = 3;


//13个头像，第一个为默认
    private static int[] happyIcon = {R.drawable.img_homepage_default_happy, R.drawable.img_homepage_mouse_happy, R.drawable.img_homepage_cow_happy
            , R.drawable.img_homepage_tiger_happy, R.drawable.img_homepage_rabbit_happy, R.drawable.img_homepage_dragon_happy
            , R.drawable.img_homepage_snake_happy, R.drawable.img_homepage_horse_happy, R.drawable.img_homepage_sheep_happy
            , R.drawable.img_homepage_monkey_happy, R.drawable.img_homepage_chicken_happy, R.drawable.img_homepage_dog_happy
            , R.drawable.img_homepage_pig_happy};

    /**
     * commonIcon, sadIcon and bg must keep the same 13-entry order as happyIcon and names, because
     * every lookup reuses one index across all of them.
     */
    private static int[] commonIcon = {R.drawable.img_homepage_default_common, R.drawable.img_homepage_mouse_common, R.drawable.img_homepage_cow_common
            , R.drawable.img_homepage_tiger_common, R.drawable.img_homepage_rabbit_common, R.drawable.img_homepage_dragon_common
            , R.drawable.img_homepage_snake_common, R.drawable.img_homepage_horse_common, R.drawable.img_homepage_sheep_common
            , R.drawable.img_homepage_monkey_common, R.drawable.img_homepage_chicken_common, R.drawable.img_homepage_dog_common
            , R.drawable.img_homepage_pig_common};

    private static int[] sadIcon = {R.drawable.img_homepage_default_sad,R.drawable.img_homepage_mouse_sad, R.drawable.img_homepage_cow_sad
            , R.drawable.img_homepage_tiger_sad, R.drawable.img_homepage_rabbit_sad, R.drawable.img_homepage_dragon_sad
            , R.drawable.img_homepage_snake_sad, R.drawable.img_homepage_horse_sad, R.drawable.img_homepage_sheep_sad
            , R.drawable.img_homepage_monkey_sad, R.drawable.img_homepage_chicken_sad, R.drawable.img_homepage_dog_sad
            , R.drawable.img_homepage_pig_sad};

    private static int[] bg = {R.drawable.img_homepage_default_bg,R.drawable.img_homepage_mouse_bg, R.drawable.img_homepage_cow_bg
            , R.drawable.img_homepage_tiger_bg, R.drawable.img_homepage_rabbit_bg, R.drawable.img_homepage_dragon_bg
            , R.drawable.img_homepage_snake_bg, R.drawable.img_homepage_horse_bg, R.drawable.img_homepage_sheep_bg
            , R.drawable.img_homepage_monkey_bg, R.drawable.img_homepage_chicken_bg, R.drawable.img_homepage_dog_bg
            , R.drawable.img_homepage_pig_bg};

    /**
     * A name's index here selects its drawables in the four arrays; matching uses equals, so it is
     * exact and case-sensitive and "Mouse" matches nothing.
     */
    private static String[] names = {"default","mouse", "cow", "tiger", "rabbit", "dragon", "snake", "horse", "sheep", "monkey", "chicken", "dog", "pig"};

    /**
     * Returns a new FigureBean holding the background and mood icon for name, with null or empty
     * mapped to index 0. For example, ("tiger", STATUS_SAD) matches index 3 and yields bg[3] and
     * sadIcon[3].
     */
    public static FigureBean getFigureData(String name, int status) {
        FigureBean data = new FigureBean();

        if (name == null || "".equals(name)) {
            data.background = bg[0];
            data.image = getIcon(0, status);
        } else {
            // An unknown name ends the loop without a match and leaves both fields as a new
            // FigureBean holds them, unlike getIcon(String, int), which falls back to index 0.
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    data.background = bg[i];
                    data.image = getIcon(i, status);
                    break;
                }
            }
        }
        return data;
    }

    /**
     * position must lie in 0..12, or the array access throws ArrayIndexOutOfBoundsException. A
     * status outside the three constants, such as 0, skips the switch and returns
     * commonIcon[position].
     */
    private static int getIcon(int position, int status) {
        switch (status) {
            case STATUS_HAPPY:
                return happyIcon[position];

            case STATUS_COMMON:
                return commonIcon[position];

            case STATUS_SAD:
                return sadIcon[position];
        }

        return commonIcon[position];
    }

    /**
     * Uses the same name lookup as getFigureData, but every miss, whether null, empty or an
     * unknown name like "cat", resolves to index 0, so a drawable id from the arrays is always
     * returned.
     */
    private static int getIcon(String name, int status) {
        if (name == null || "".equals(name)) {
            return getIcon(0, status);
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return getIcon(i, status);
            }
        }
        return getIcon(0, status);
    }

    /**
     * The ImageView gets the mood drawable as its background and the layout gets the figure
     * background; only after that are the view's layout params replaced. The image must already
     * have layout params, and the alignment rules only take effect when its parent is a
     * RelativeLayout.
     */
    public static void setFigureImage(Context context, String name, int status, ImageView image, RelativeLayout relativeLayout) {
        FigureBean data = getFigureData(name, status);
        image.setBackgroundResource(data.image);
        relativeLayout.setBackgroundResource(data.background);
        setParameter(context, image, name, status);
    }


    //设置具体位置
    private static void setParameter(Context context, ImageView image, String name, int status) {
        // These params are changed in place by setWidthHeight and then serve only as the size
        // source; a null result would make setWidthHeight throw NullPointerException.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        //改变小人图片的大小
        if ("mouse".equals(name)) {
            // For mouse, rabbit, chicken, pig and the final branch, the size is set only for the
            // three mood codes; any other status leaves the width and height the view already had.
            if (status == STATUS_HAPPY) {
                setWidthHeight(context, params, 0.5, 0.3);
            } else if (status == STATUS_COMMON) {
                setWidthHeight(context, params, 0.5, 0.4);
            } else if (status == STATUS_SAD) {
                setWidthHeight(context, params, 0.7, 0.3);
            }

            // New RelativeLayout params are built rather than editing the old ones, so earlier
            // rules and margins on the view are dropped and only the size carries over.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            // Margins pass through ScreenUtils.dip2px before use; mouse is anchored to the
            // bottom-right corner.
            p.rightMargin = ScreenUtils.dip2px(context, 30);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("cow".equals(name)) {

            // Cow, tiger and dragon are centred horizontally at the bottom, so they need only a
            // bottom margin.
            setWidthHeight(context, params, 0.8, 0.35);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("tiger".equals(name)) {
            setWidthHeight(context, params, 0.45, 0.35);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("rabbit".equals(name)) {
            if (status == STATUS_HAPPY) {
                setWidthHeight(context, params, 0.7, 0.4);
            } else if (status == STATUS_COMMON) {
                setWidthHeight(context, params, 0.7, 0.55);
            } else if (status == STATUS_SAD) {
                setWidthHeight(context, params, 0.5, 0.4);
            }
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.rightMargin = ScreenUtils.dip2px(context, 40);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("dragon".equals(name)) {
            setWidthHeight(context, params, 0.35, 0.35);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("snake".equals(name)) {
            // Snake, horse, sheep and dog share the same bottom-right placement, with 30 passed
            // for the bottom margin and 40 for the right; only the size ratios they pass differ.
            setWidthHeight(context, params, 0.6, 0.3);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.rightMargin = ScreenUtils.dip2px(context, 40);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("horse".equals(name)) {
            setWidthHeight(context, params, 0.3, 0.4);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.rightMargin = ScreenUtils.dip2px(context, 40);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("sheep".equals(name)) {
            setWidthHeight(context, params, 0.35, 0.3);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.rightMargin = ScreenUtils.dip2px(context, 40);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("monkey".equals(name)) {

            // Monkey alone skips setWidthHeight and sets a fixed square, with both sides given by
            // dip2px(context, 260), so it is the only figure given a fixed size here.
            params.width = ScreenUtils.dip2px(context, 260);
            params.height = ScreenUtils.dip2px(context, 260);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.rightMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("chicken".equals(name)) {
            if (status == STATUS_HAPPY) {
                setWidthHeight(context, params, 0.7, 0.4);
            } else if (status == STATUS_COMMON) {
                setWidthHeight(context, params, 0.5, 0.4);
            } else if (status == STATUS_SAD) {
                setWidthHeight(context, params, 0.5, 0.4);
            }
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.rightMargin = ScreenUtils.dip2px(context, 40);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("dog".equals(name)) {
            setWidthHeight(context, params, 0.45, 0.3);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.rightMargin = ScreenUtils.dip2px(context, 40);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else if ("pig".equals(name)) {
            if (status == STATUS_HAPPY) {
                setWidthHeight(context, params, 0.7, 0.4);
            } else if (status == STATUS_COMMON) {
                setWidthHeight(context, params, 0.5, 0.35);
            } else if (status == STATUS_SAD) {
                setWidthHeight(context, params, 0.6, 0.25);
            }
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.rightMargin = ScreenUtils.dip2px(context, 40);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        } else {
            // Reached by "default", null, empty and any unmatched name. All three moods pass the
            // same ratios, and the figure is anchored bottom-left with a left margin instead of a
            // right one.
            if (status == STATUS_HAPPY) {
                setWidthHeight(context, params, 0.6, 0.35);
            } else if (status == STATUS_COMMON) {
                setWidthHeight(context, params, 0.6, 0.35);
            } else if (status == STATUS_SAD) {
                setWidthHeight(context, params, 0.6, 0.35);
            }

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(params.width, params.height);
            p.leftMargin = ScreenUtils.dip2px(context, 20);
            p.bottomMargin = ScreenUtils.dip2px(context, 30);
            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setLayoutParams(p);
        }
    }

   //小人图片大小统一为自适应，比例参数不参与计算
    private static void setWidthHeight(Context context, ViewGroup.LayoutParams params, double wPercent, double hPercent) {
        ScreenUtils.getScreenWidth(context);
        ScreenUtils.getScreenHeight(context);

        // Whatever the ratios, e.g. (0.8, 0.35) for cow or (0.5, 0.3) for a happy mouse, both
        // dimensions end up WRAP_CONTENT, so the view takes the size of its content.
        params.width  = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }
}
