/*
 * Holds two typefaces, the system default for digits and a custom asset font for letters, and
 * hands them out as spans, applies the letter font to a TextView, or writes it into Typeface's
 * static SERIF field by reflection.
 */
package com.pritevo.android.utils.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.reflect.Field;

public class FontsUtils {
	private Typeface numTypeface;
	private Typeface charTypeface;
	private Context mContext;
	public static FontsUtils fontsUtil;
	 /**
     * 对TextView设置不同字体
     * @param context   应用的上下文
     */
    public FontsUtils(Context context) {
        // Every new instance reads fonts/yuanti.ttf from the app assets again.
        mContext = context;
        //数字字体样式为系统默认字体
        numTypeface = Typeface.DEFAULT;
        //字母字体样式为自定义字体
        charTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/yuanti.ttf");
    }
    /**
     * Only the first call creates the shared instance; later calls return it and ignore the
     * context they pass.
     */
    public static FontsUtils getInstance(Context context) {
        if (fontsUtil==null) {
            fontsUtil=new FontsUtils(context);
        }
        return fontsUtil;
    }
    
    public MyTypefaceSpan getMyCharTypefaceSpan(){
    	return new MyTypefaceSpan(charTypeface);
    }
    public MyTypefaceSpan getMyNumTypefaceSpan(){
    	return new MyTypefaceSpan(numTypeface);
    }
    public void setFonts(TextView tv) {
    	
        tv.setTypeface(charTypeface);
    }
    /**
     * 设置字体
     */
    public void setAppTypeface(){
    	try {  
              // Replaces the static Typeface.SERIF value, so later lookups of the serif typeface
              // get the custom letter font. Any failure is only printed, and the field keeps its
              // old value.
              Field field=Typeface.class.getDeclaredField("SERIF"); 
              field.setAccessible(true); 
              field.set(null, charTypeface); 
          } catch (Exception e) { 
              e.printStackTrace(); 
          } 
    }

}
