/*
 * Shows a draggable floating button in a system overlay window and reports taps back to the app
 * through broadcasts. onStartCommand reads the label text, colours, dh flag, status and isCall
 * from the start intent, then builds the view with buildButton and attaches it with
 * addFloatButton. The receiver registered in onCreate rebuilds the view on an update broadcast, or
 * stops the service on a kill broadcast. FloatButtonListener moves the window by editing the
 * shared wmParams, and it turns a short tap into a click broadcast. Updates apply only after
 * onStartCommand has created btnView, wm and wmParams.
 */
package com.bralador.button_flutter_float.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralador.button_flutter_float.R;
import com.bralador.button_flutter_float.utils.Const;

public class WmService extends Service {

    /**
     * The view currently in the overlay; the update broadcast replaces it and onDestroy clears it.
     */
    private View btnView;
    private WindowManager wm;
    /**
     * Created once per addFloatButton call; the drag listener edits its x and y, and the update
     * path reuses it, so a rebuilt button keeps its last dragged position.
     */
    private WindowManager.LayoutParams wmParams;
    private BroadcastReceiver broadcastReceiver;
    private FloatButtonListener fbListener;
    /**
     * Set in onCreate so the anonymous receiver can call stopSelf on the service.
     */
    private Service self;
    /**
     * status and isCall come from the latest start or update intent and are sent back unchanged in
     * the click broadcast.
     */
    private int status;
    private int isCall = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    /**
     * Both config paths assign every field from intent extras, so a missing string extra yields
     * null rather than these defaults.
     */
    public class OptConfig {
        public String title = "";
        public String subTitle = "";
        public String textColor = "#FFFFFF";
        public String bColor = "#0000FF";
        public String wColor = "#FFFFFF";
        /**
         * Only the value 1 turns on the pulsing alpha animation in buildButton.
         */
        public int isDh = 0;
    }

    /**
     * The constructor only creates the receiver and listener; registration waits until onCreate,
     * when the service context is usable.
     */
    public WmService() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Const.FLOAT_BUTTON_UPDATE_BROADCAST_ACTION)) {
                    // An update that arrives before onStartCommand has built a button is ignored.
                    if (btnView != null) {
                        // 移除
                        wm.removeView(btnView);
                        // 更新
                        OptConfig config = new OptConfig();
                        config.title = intent.getStringExtra("title");
                        config.subTitle = intent.getStringExtra("subtitle");
                        config.textColor = intent.getStringExtra("textcolor");
                        config.bColor = intent.getStringExtra("bcolor");
                        config.wColor = intent.getStringExtra("wcolor");
                        config.isDh = intent.getIntExtra("dh", 0);
                        status = intent.getIntExtra("status", 0);
                        isCall = intent.getIntExtra("isCall",0);
                        // The new view goes back in with the existing wmParams rather than through
                        // addFloatButton, so it appears where the old one was dragged to.
                        btnView = buildButton(config);
                        // The listener must be attached again because the old view is discarded.
                        btnView.setOnTouchListener(fbListener);
                        // 添加进去
                        wm.addView(btnView, wmParams);
                    }
                }
                if(action.equals(Const.FLOAT_BUTTON_KILL_OBJECT_BROADCAST_ACTION)){
                    // stopSelf leads to onDestroy, which removes the view and unregisters this
                    // receiver.
                    self.stopSelf();
                }
            }
        };
        fbListener = new FloatButtonListener();
    }

    /**
     * Fills with bcolor and rounds corners by corners pixels; a stroke of width sw in colour s is
     * drawn only when sw is above zero.
     */
    private GradientDrawable getGD(Integer corners, Integer bcolor, Integer sw, Integer s) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bcolor);
        gd.setCornerRadius(corners);
        if (sw > 0) {
            gd.setStroke(sw, s);
        }
        return gd;
    }

    private View buildButton(OptConfig config) {
        // 最中间
        LinearLayout llS = new LinearLayout(this);

        // A fixed 200x200 pixel square; the corner radius of width/2 = 100 set below turns it into
        // a circle with a 10 pixel wColor ring.
        LinearLayout.LayoutParams llSParam = new LinearLayout.LayoutParams(200, 200);
        // Shifts the circle down 40 pixels inside the frame, leaving room for the icon above it.
        llSParam.topMargin = 40;
        TextView tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.parseColor(config.textColor));
        tvTitle.setTextSize(16);
        tvTitle.setText(config.title);

        TextView tvSubTitle = new TextView(this);
        tvSubTitle.setTextColor(Color.parseColor(config.textColor));
        tvSubTitle.setTextSize(10);
        tvSubTitle.setText(config.subTitle);

        // llS 上下填充 title 和 subTitle
        llS.addView(tvTitle);
        llS.addView(tvSubTitle);
        llS.setOrientation(LinearLayout.VERTICAL);
        llS.setGravity(Gravity.CENTER);
        llS.setLayoutParams(llSParam);
        llS.setBackground(getGD(llSParam.width / 2, Color.parseColor(config.bColor), 10, Color.parseColor(config.wColor)));
        llS.setAlpha(1f);

        if (config.isDh == 1) { // 透明度
            // Fades from 0.3 to 1.0 over 1500 ms and then reverses, so one full pulse lasts 3000
            // ms and repeats without end.
            AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
            // 持续时长
            aa.setDuration(1500);
            // 无限次数
            aa.setRepeatCount(Animation.INFINITE);
            // 重复模式（反向重新）
            aa.setRepeatMode(Animation.REVERSE);
            // 开始播放时间（立马）
            aa.start();
            // 设置动画效果
            llS.setAnimation(aa);
        }

        // 左信号
        FrameLayout.LayoutParams mLeftLParam = new FrameLayout.LayoutParams(80, 80);
        // The 80x80 icon spans x 60 to 140 and y 0 to 80, and the circle starts at y 40. Because
        // the icon is added after llS, it is drawn on top and straddles the circle's upper edge.
        mLeftLParam.leftMargin = 60;
        ImageView ivLeft = new ImageView(this);
        ivLeft.setLayoutParams(mLeftLParam);
        ivLeft.setImageResource(R.drawable.sj_128);

        // mSuperMFL 最外层的
        FrameLayout mSuperMFL = new FrameLayout(this);
        FrameLayout.LayoutParams mSMFLParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mSuperMFL.setLayoutParams(mSMFLParam);
        mSuperMFL.addView(llS);
        mSuperMFL.addView(ivLeft);

        // 返回
        return mSuperMFL;
    }

    /**
     * A null view is ignored; the WindowManager is fetched once and cached, while wmParams is
     * rebuilt on every call.
     */
    private void addFloatButton(View v) {
        if (null == v) {
            return;
        }

        if (wm == null) {
            wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        }
        wmParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the button to the windows behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.alpha = 1.0f;
        // With this gravity, x is measured from the left edge and y from the vertical centre, so
        // (0,0) places the button at the middle of the left edge.
        wmParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wm.addView(v, wmParams);
    }

    // 处理移动和点击事件
    private class FloatButtonListener implements View.OnTouchListener {
        /**
         * The raw screen coordinates of the touch at ACTION_DOWN.
         */
        int lastX;
        int lastY;
        /**
         * The window position at ACTION_DOWN; each move adds the offset to this position.
         */
        int paramX;
        int paramY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    paramX = wmParams.x;
                    paramY = wmParams.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offsets are measured from the down point, not from the previous move, so
                    // error does not build up. Example: a down at (300,500) with the window at
                    // (0,0), then a move to (340,480), puts the window at (40,-20).
                    int dX = (int) event.getRawX() - lastX;
                    int dY = (int) event.getRawY() - lastY;
                    wmParams.x = paramX + dX;
                    wmParams.y = paramY + dY;
                    // Updates the btnView field rather than the view argument; here both are the
                    // same view.
                    wm.updateViewLayout(btnView, wmParams);
                    break;
                case MotionEvent.ACTION_UP:
                    //表示整个点击事件很短，可以算作点击事件
                    if (Math.abs(event.getRawX() - lastX) < 5
                            && Math.abs(event.getRawY() - lastY) < 5) {
                        //点击事件
                        Intent intent = new Intent(Const.FLOAT_BUTTON_CLICK_BROADCAST_ACTION);
                        // setPackage limits delivery of the click broadcast to this app.
                        intent.setPackage(getPackageName());
                        // The payload is an int array of {status, isCall}.
                        intent.putExtra(Const.FLOAT_BUTTON_STATUS_PEK,new int[]{status,isCall});
                        sendBroadcast(intent);
                    }
                    break;
            }

            // Consuming every event keeps the down, move and up events coming to this listener.
            return true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Const.FLOAT_BUTTON_UPDATE_BROADCAST_ACTION);
        intentFilter.addAction(Const.FLOAT_BUTTON_KILL_OBJECT_BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, RECEIVER_NOT_EXPORTED stops other apps from sending these
            // actions to the receiver.
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }

        self = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, so no button to show.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // 加载悬浮按钮
        OptConfig config = new OptConfig();
        config.title = intent.getStringExtra("title");
        config.subTitle = intent.getStringExtra("subtitle");
        config.textColor = intent.getStringExtra("textcolor");
        config.bColor = intent.getStringExtra("bcolor");
        config.wColor = intent.getStringExtra("wcolor");
        config.isDh = intent.getIntExtra("dh", 0);
        status = intent.getIntExtra("status", 0);
        isCall = intent.getIntExtra("isCall",0);

        // Each start command takes the shown view out and builds a new one in btnView.
        if (btnView != null) {
            wm.removeView(btnView);
        }
        btnView = buildButton(config);

        btnView.setOnTouchListener(fbListener);

        addFloatButton(btnView);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cleanup of the window runs only if addFloatButton obtained a WindowManager.
        if (wm != null) {
            wm.removeView(btnView);
            if (btnView != null) {
                btnView.setOnTouchListener(null);
                btnView = null;
            }
        }
        // Matches the registration done in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
