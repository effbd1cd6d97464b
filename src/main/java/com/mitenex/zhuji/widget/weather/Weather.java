/*
 * Defines a LinearLayout that inflates a weather card into itself and fills it from a
 * WeatherEntity. The constructors attach the layout and keep the context. Once inflation finishes,
 * init sizes the main area to a quarter of the screen height and shows placeholder temperatures.
 * setData replaces these with the entity's values, loads three images asynchronously with Glide
 * from one fixed server path, and tints both air quality labels through ChengeBackgroundColor.
 */
package com.mitenex.zhuji.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.home.WeatherEntity;

public class Weather extends LinearLayout {

    /**
     * Holds what inflate returns with this as root, which for attached inflation is the root
     * itself, so every findViewById through it searches this view's children.
     */
    View mview ;
    /**
     * Context reused for the Glide requests and the color lookups in setData and
     * ChengeBackgroundColor.
     */
    Context mcontext;
    Bitmap backage;


    public Weather(Context context) {
        super(context);
        mcontext=context;
        mview= LayoutInflater.from(context).inflate(R.layout.weatheritem,this);
    }

    public Weather(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext=context;
        mview= LayoutInflater.from(context).inflate(R.layout.weatheritem,this);
    }

    public Weather(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext=context;
        mview= LayoutInflater.from(context).inflate(R.layout.weatheritem,this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs init only after inflation completes, when the child views it looks up by id exist.
        init();
    }

    public void init(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int winWidth = dm.widthPixels;
        int winHeight = dm.heightPixels;
        View layout=mview.findViewById(R.id.weathermain);
        // The cast assumes weathermain's parent is a LinearLayout; the height is a quarter of the
        // screen height, truncated, so 1920 px gives 480 px.
        LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        lp.height = (int) (winHeight*0.25);
        layout.setLayoutParams(lp);

        TextView tv=(TextView)mview.findViewById(R.id.tempday);//设置温度字打(严格按照格式来，2位数字)
        SpannableString ss = new SpannableString("31");
        // End index 2 covers the whole two-character placeholder; the 1.8 span draws the digits at
        // 1.8 times the view's text size, so 14sp becomes 25.2sp.
        ss.setSpan(new RelativeSizeSpan(1.8f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);

        TextView tv1=(TextView)mview.findViewById(R.id.temperature_dao);//设置温度之间的分隔符
        SpannableString ss1 = new SpannableString("~");
        // The separator gets the same 1.8 scale so it lines up with the enlarged digits on either
        // side.
        ss1.setSpan(new RelativeSizeSpan(1.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.setText(ss1);

        TextView tv2=(TextView)mview.findViewById(R.id.tempnight);//设置温度字打(严格按照格式来，2位数字)
        SpannableString ss2 = new SpannableString("38");
        ss2.setSpan(new RelativeSizeSpan(1.8f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(ss2);
    }

    public void setData(WeatherEntity entity){
        final LinearLayout ll=(LinearLayout) mview.findViewById(R.id.weathermain);//设置背景
        Glide.with(mcontext)
                .load("http://weather.example:8080/WeatherReport/images/"+entity.getBackgrountimage())
                .into(new SimpleTarget<Drawable>(){
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Called when the image has loaded, which can be after setData has
                        // returned, so the background may appear later than the texts.
                        ll.setBackground(resource);//利用接口就可以解决异步问题
                    }
                });

        TextView tv=(TextView)mview.findViewById(R.id.date);//设置时间   11/11
        // Joins month and day with a slash, so month 11 and day 11 show as 11/11.
        tv.setText(entity.getMonth()+"/"+entity.getDate());

        tv=(TextView)mview.findViewById(R.id.week);//设置为星期几
        tv.setText(entity.getWeek());

        tv=(TextView)mview.findViewById(R.id.condition);//设置天气状况描述
        tv.setText(entity.getAlldaycondition());

        tv=(TextView)mview.findViewById(R.id.windregime);//设置风向
        tv.setText((entity.getWindRegime()));

        ImageView iv=(ImageView)mview.findViewById(R.id.cloud);//设置天气状况图标
        Glide.with(mcontext)
                .load("http://weather.example:8080/WeatherReport/images/"+entity.getItemimage())
                .into(iv);

        tv=(TextView)mview.findViewById(R.id.tempday);//设置温度字打(严格按照格式来，2位数字)
        SpannableString ss = new SpannableString(entity.getTempDay());
        // Unlike init, the span ends at the string's length, so temperatures of any width are
        // enlarged whole.
        ss.setSpan(new RelativeSizeSpan(1.8f), 0, entity.getTempDay().length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);

        tv=(TextView)mview.findViewById(R.id.tempnight);//设置温度字打(严格按照格式来，2位数字)
        ss = new SpannableString(entity.getTempNight());
        ss.setSpan(new RelativeSizeSpan(1.8f), 0, entity.getTempNight().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);

        tv=(TextView)mview.findViewById(R.id.airquality);//设置空气质量
        // Shows the value and the level separated by two spaces, then tints the label by the level
        // alone.
        tv.setText(entity.getAirquality()+"  "+entity.getAirqualitylevel());
        ChengeBackgroundColor(entity.getAirqualitylevel(),tv);

        tv=(TextView)mview.findViewById(R.id.tomorrowairquality);//设置明天空气质量
        tv.setText(entity.getTomorrowairquality()+"  "+entity.getTomorrowairqualitylevel());
        ChengeBackgroundColor(entity.getTomorrowairqualitylevel(),tv);

        iv=(ImageView)mview.findViewById(R.id.tomorrowcloud);//设置明天天气状况图标
        Glide.with(mcontext)
                .load("http://weather.example:8080/WeatherReport/images/"+entity.getTomorrowitemimage())
                .into(iv);

        tv=(TextView)mview.findViewById(R.id.tomorrowtempday);//设置明天白天温度
        // Tomorrow's temperatures get no size span, so they render at the layout's own text size.
        tv.setText(entity.getTomorrowtempday());

        tv=(TextView)mview.findViewById(R.id.tomorrowtempnight);//明天晚上温度
        tv.setText(entity.getTomorrowtempnight());

        tv=(TextView)mview.findViewById(R.id.tomorrowcondition);//明天天气状体
        tv.setText(entity.getTomorrowcondition());
    }

    /**
     * 由等级改变该等级的背景颜色
     */
    public void ChengeBackgroundColor(String  airqualitylevel,TextView tv){
        // The cast requires the label's background to be a GradientDrawable; setColor changes that
        // drawable's fill in place.
        GradientDrawable drawable=(GradientDrawable)tv.getBackground();
        // A level matching none of the six cases leaves the current color as it was; a null level
        // makes the string switch throw NullPointerException.
        switch (airqualitylevel){
            case "优":
                drawable.setColor(ContextCompat.getColor(mcontext ,R.color.airqualityexcellent));
                break;
            case "良":
                drawable.setColor(ContextCompat.getColor(mcontext ,R.color.airqualitygood));
                break;
            case "轻度污染":
                drawable.setColor(ContextCompat.getColor(mcontext ,R.color.airqualitymild));
                break;
            case "中度污染":
                drawable.setColor(ContextCompat.getColor(mcontext ,R.color.airqualitymoderate));
                break;
            case "重度污染":
                drawable.setColor(ContextCompat.getColor(mcontext ,R.color.airqualitysevere));
                break;
            case "严重污染":
                drawable.setColor(ContextCompat.getColor(mcontext ,R.color.airqualityseriousness));
                break;
        }
    }

}
