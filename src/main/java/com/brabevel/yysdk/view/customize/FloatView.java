/*
 * Draws a square button added to the activity's decor view that the user can drag, tap, and have
 * pulled to the side of the screen. The side length is 10% of a screen dimension, and the button
 * starts at one quarter of the screen height. Touch events move it under the finger. Lifting the
 * finger counts as a tap if it moved less than 20 px, and then places the button at an edge. A 3 s
 * timer, restarted after each flush-edge drop, slides the button half off screen and dims it to
 * half alpha. The same button also opens the login popup and swaps its icon.
 */
package com.brabevel.yysdk.view.customize;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

/**
 * 悬浮按钮，可拖动并吸附到屏幕边缘
 */
public class FloatView extends RelativeLayout {
    /**
     * Copied from screenSize.x and used as the right bound for every edge position. For example, a
     * width of 1080 with size 108 gives a flush-right x of 972.
     */
    public int screenWidth;
    public Point screenSize;
    public Activity activity;
    public Context context;
    public ViewGroup decorView;
    public float rawX;
    public float rawY;
    /**
     * The finger's position inside the view at ACTION_DOWN. It keeps the same grab point under the
     * finger while dragging, so a grab at 30 with rawX 500 puts x at 470.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Cancelled on every touch event so it cannot fire in the middle of a drag. It is started in
     * attachToWindow and again only after a flush-edge drop.
     */
    public CountDownTimer edgeTimer;
    private static final int EDGE_LEFT = 1;  // 移动到左边缘
    private static final int EDGE_RIGHT = 2; // 移动到右边缘
    private static final int AWAY_LEFT = 5;
    private static final int AWAY_RIGHT = 6;
    private static final int EDGE_EDGING_LEFT = 3; // 移动到左边边缘
    private static final int EDGE_EDGING_RIGHT = 4;// 移动到右边边缘
    public int size;
    public int downRawX;
    public int downRawY;
    /**
     * In pixels, on each axis separately. A press at 400 released at 415 moves 15, which is under
     * 20, so it counts as a tap even though the button also snaps.
     */
    public int clickTolerance = 20;
    public boolean attached = false;
    /**
     * Kept here instead of being passed to View, so super.onTouchEvent never calls it. It is
     * called only from ACTION_UP.
     */
    public View.OnClickListener clickListener;

    public ImageView iconView;
    public FloatViewDetailedPopupWindow detailedPopupWindow;

    /**
     * This constructor leaves size and activity unset and does not build the layout. Only the
     * Activity constructor produces a usable button.
     */
    public FloatView(Context context, AttributeSet attrs) {
        super(context,attrs);
        getResources().getDisplayMetrics();
        screenSize = new Point();
    }
    public FloatView(Activity activity, Context context) {
        super(context);

        getResources().getDisplayMetrics();
        screenSize = new Point();
        // The real size includes the system bars, so edge positions reach the physical screen
        // border.
        activity.getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        int orientation = BrabeVelSDK.getInstance().getScreenOrientation();
        // The side is 10% of screen y in landscape, otherwise 10% of x. For example, x =
        // 1080 gives 108 px.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            size = (int) (screenSize.y * 0.1);
        }else {
            size = (int) (screenSize.x * 0.1);
        }
        this.context = context;
        this.activity = activity;
        initLayout();
    }

    public final void initLayout() {
        // Set before inflation, so the starting height is 25% of the real screen height, for
        // example 480 for a height of 1920.
        setY((float) (screenSize.y * 0.25)); // 设置初始位置在屏幕1/4处
        inflate(context, MappingDerUtil.getResource(activity,
                "layout","float_view_layout"),this);
        View floatLayout = findViewById(MappingDerUtil.getResource(activity,"id",
                "lin_float_view_layout"));
        iconView = findViewById(MappingDerUtil.getResource(activity,"id","iv_game"));
        // The inflated root is forced to size × size, so the icon layout matches the square that
        // onMeasure reports.
        floatLayout.getLayoutParams().width = size;
        floatLayout.getLayoutParams().height = size;
        screenWidth = screenSize.x;
        int screenHeight = screenSize.y; // 全面屏高度包含虚拟键部分
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        setClickable(true);
        measure(size, size);
        // 屏幕边缘计时器
        edgeTimer = new CountDownTimer(3000, 500) {
            public void onTick(long millisUntilFinished) {
            }
            // Checks the left half using the view's x, but the right half using the last raw touch
            // x. An x under half the width slides left; otherwise the raw-x test decides right.
            public void onFinish() {
                if (getX() < getScreenWidth(FloatView.this) / 2) {
                    snapToEdge(FloatView.this, AWAY_LEFT);
                    setAlpha(0.5f);
                } else if (getRawX(FloatView.this) >= getScreenWidth(FloatView.this) / 2) {
                    snapToEdge(FloatView.this, AWAY_RIGHT);
                    setAlpha(0.5f);
                }
            }
        };
    }


    public static Activity getActivity(FloatView floatView) {
        return floatView.activity;
    }


    /**
     * 显示浮窗
     */
    public void attachToWindow() {
        // The attached flag stops the view from being added twice. Adding it twice would throw
        // because it would already have a parent.
        if(!attached){
            decorView.addView(this);
            attached = true;
            edgeTimer.start();
            // The red-envelope icon is shown when the SDK flag isWelfare equals 1 or when the
            // stored voucher status is set. Otherwise the layout's default icon stays.
            if(BrabeVelSDK.getInstance().isWelfare == 1 || SharedPreferencesUtil.getShowVoucherStatus()) {
                iconView.setImageDrawable(activity.getDrawable(MappingDerUtil.getResource(activity, "mipmap",
                        "yy_red_envelope_float")));
            }
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void detachFromWindow() {
        if (attached) {
            decorView.removeView(this);
            attached = false;
        }
    }

    /**
     * 显示登录图标
     */
    public void showLoginIcon(){
        // A zero delay still defers the icon change to a later pass of the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iconView.setImageDrawable(getActivity(FloatView.this).getDrawable(MappingDerUtil.getResource(getActivity(FloatView.this),
                        "mipmap","yy_login_icon")));
            }
        },0);
    }

    /**
     * 显示红包图标
     */
    public void showRedEnvelopeIcon(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iconView.setImageDrawable(getActivity(FloatView.this).getDrawable(MappingDerUtil.getResource(getActivity(FloatView.this),
                        "mipmap","yy_red_envelope_float")));
            }
        },0);
    }

    /**
     * 创建登录管理并开始登录
     * @param callback a {@link LoginCallBack}
     */
    public void login(LoginCallBack callback){
        // The popup is created once (getInstance keeps the first callback), so the callback is set
        // again on every call.
        this.detailedPopupWindow = FloatViewDetailedPopupWindow.getInstance(activity, callback);
        this.detailedPopupWindow.setLoginCallBack(callback);
        this.detailedPopupWindow.show();
    }

    /**
     * 设置登录回调
     * @param callback a {@link LoginCallBack}
     */
    public void setLoginCallBack(LoginCallBack callback){
        // Without a popup, the callback is only used to create one. With a popup, it replaces the
        // popup's current callback.
        if(this.detailedPopupWindow == null) {
            this.detailedPopupWindow = FloatViewDetailedPopupWindow.getInstance(activity, callback);
        }else{
            this.detailedPopupWindow.setLoginCallBack(callback);
        }
    }


    /**
     * 停止登录
     */
    public void stopLogin(){
        // Does nothing before login or setLoginCallBack has created the popup.
        if(this.detailedPopupWindow != null){
            this.detailedPopupWindow.switchAccount();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        // Any bounded spec gives exactly size × size. Only UNSPECIFIED falls back to the layout's
        // own measuring.
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(size, size);
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void updatePosition() {
        setX(rawX - touchOffsetX);
        setY(rawY - touchOffsetY);
    }

    /**
     * EDGE_LEFT and EDGE_RIGHT jump half off screen, and the AWAY modes animate translationX to
     * those same targets over 500 ms. The EDGING modes sit flush inside the screen. With width
     * 1080 and size 108, the targets are −54, 1026, 0 and 972.
     */
    public final void placeAtEdge(int dir) {
        float startX = getX();
        if (dir == EDGE_LEFT) {
            setX((float) -(size * 0.5));
        } else if (dir == EDGE_RIGHT) {
            setX((float) (screenWidth - size * 0.5));
        } else if (dir == EDGE_EDGING_LEFT) {
            setX(0);
        } else if (dir == EDGE_EDGING_RIGHT) {
            setX(screenWidth - size);
        } else if (dir == AWAY_LEFT) {
            ObjectAnimator.ofFloat(this, "translationX", (float) -(size * 0.5))
                    .setDuration(500)
                    .start();
        } else if (dir == AWAY_RIGHT) {
            ObjectAnimator.ofFloat(this, "translationX", (float) (screenWidth - size * 0.5))
                    .setDuration(500)
                    .start();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        requestLayout();
        edgeTimer.cancel();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                requestLayout();
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(rawX - downRawX) < clickTolerance && Math.abs(rawY - downRawY) < clickTolerance) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                // The tests run in order. A button partly off the left side hides half of itself;
                // a finger within 50 px of the right border hides it on the right. Otherwise it
                // snaps flush to the nearer half and restarts the timer. The last else only runs
                // when x is in the right half while the finger is in the left half.
                if (getX() < 0) {
                    placeAtEdge(EDGE_LEFT);
                    setAlpha(0.5f);
                } else if (rawX > screenWidth - 50) {
                    placeAtEdge(EDGE_RIGHT);
                    setAlpha(0.5f);
                } else if (getX() < screenWidth / 2) {
                    placeAtEdge(EDGE_EDGING_LEFT);
                    setAlpha(1f);
                    edgeTimer.start();
                } else if (rawX >= screenWidth / 2) {
                    placeAtEdge(EDGE_EDGING_RIGHT);
                    setAlpha(1f);
                    edgeTimer.start();
                } else {
                    setAlpha(1f);
                }
                requestLayout();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * These static accessors let the timer's anonymous subclass read the enclosing view's state.
     */
    public static int getScreenWidth(FloatView floatView) {
        return floatView.screenWidth;
    }

    public static float getRawX(FloatView floatView) {
        return floatView.rawX;
    }

    public static void snapToEdge(FloatView FloatView, int away) {
        FloatView.placeAtEdge(away);
    }

    public static ImageView getIconView(FloatView floatView){
        return floatView.iconView;
    }
}
