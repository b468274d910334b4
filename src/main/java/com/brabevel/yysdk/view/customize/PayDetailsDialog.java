/*
 * Shows the order summary and a selectable list of payment options, then starts payment for the
 * chosen option. show(UserDataBean, callback) first shows the dialog, whose first showing runs
 * onCreate to inflate the orientation-specific layout and bind views. It then merges the three
 * option lists and calls initData to fill the list and pick the first entry as the default. The
 * pay button dispatches to the PayPresenter by payType, and the presenter answers through the
 * PayView methods at the end, which open PayActivity or a QRCodeDialog, or start an order check.
 * The selection fields are shared by the item tap handler, the pay button and those result
 * methods.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.PayActivity;
import com.brabevel.yysdk.adapter.PayDetailsAdapter;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.base.BaseBrabeVelSDK;
import com.brabevel.yysdk.bean.PayTypeBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.persenter.PayPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.PayView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 支付详情弹窗
 */
public class PayDetailsDialog extends BaseDialog implements View.OnClickListener, PayView {

    /**
     * Combined payment options in display order; adapter positions index straight into it, so the
     * tap handler and the defaults in initData read entries by the same index.
     */
    private ArrayList<PayTypeBean> list = new ArrayList<>();
    private RecyclerView rvPayDetailsList;

    private ImageView ivPayReturn;

    /**
     * 商品名字
     */
    private TextView tvPayDetailsGoodsName;

    /**
     * 付款金额
     */
    private TextView tvPayDetailsAmount;

    /**
     * 折扣
     */
    private TextView tvPayDiscount;

    /**
     * 立即支付
     */
    private Button btnPayDetailsImmediately;

    /**
     * 布局控制器
     * 用于支付列表  选中状态的切换
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     *  支付方式接口
     */
    private PayPresenter payPresenter;

    /**
     * 等待支付二维码弹窗
     */
    private QRCodeDialog qrCodeDialog;

    /**
     * 缓存订单号
     */
    private String orderId;

    /**
     * 缓存支付方式
     */
    private String payMethod;

    /**
     * Selects the presenter call when paying: "url", "qrcode" or "integral".
     */
    private String payType;

    /**
     * Shown as the title of the QR code dialog.
     */
    private String payName;

    /**
     * Passed to PayActivity as the referer extra when longer than 3 characters; otherwise the
     * current domain is sent.
     */
    private String referer;

    private Context context;

    private Activity activity;

    /**
     * Set in show(UserDataBean, PayStatusCallBack); the return button calls closePay on it.
     */
    private PayStatusCallBack payStatusCallBack;

    /**
     * The activity is the dialog's window context and is used for resource lookups and for
     * launching PayActivity; context is used only for the list layout manager and the QR dialog.
     */
    public PayDetailsDialog(Context context, Activity activity, int themeResId) {
        super(activity, themeResId);
        this.context = context;
        this.activity = activity;
    }

    private void bindView(){
        ivPayReturn = findViewById(MappingDerUtil.getResource(activity,"id","iv_pay_return"));
        ivPayReturn.setOnClickListener(this);
        tvPayDetailsGoodsName = findViewById(MappingDerUtil.getResource(activity,"id","tv_pay_details_goods_name"));
        tvPayDetailsAmount = findViewById(MappingDerUtil.getResource(activity,"id","tv_pay_details_amount"));
        tvPayDiscount = findViewById(MappingDerUtil.getResource(activity,"id","tv_pay_discount"));

        btnPayDetailsImmediately = findViewById(MappingDerUtil.getResource(activity,"id","btn_pay_detail_immediately"));
        btnPayDetailsImmediately.setOnClickListener(this);

        rvPayDetailsList = findViewById(MappingDerUtil.getResource(activity,"id","rv_pay_details_list"));
        rvPayDetailsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

        });
    }

    private void init(){
        // Each request made through this presenter passes this dialog, so its results come back
        // through the PayView methods below.
        payPresenter = new PresenterImpl(activity);
    }

    /**
     * 初始化列表
     * @param userDataBean 数据体实体类
     */
    public void initData(UserDataBean userDataBean){
        // Needs bindView to have run through show and onCreate, and needs list to hold at least
        // one entry, since list.get(0) below throws IndexOutOfBoundsException on an empty list.
        linearLayoutManager = new LinearLayoutManager(context); // 列表布局管理
        rvPayDetailsList.setLayoutManager(linearLayoutManager); // 设置布局管理器
        rvPayDetailsList.setAdapter(new PayDetailsAdapter(activity, list, new ViewOnClickCallback() {
            @Override
            public void onClick(int position) {
                // 获取本地展示列表索引元素，相对应的父节点
                View itemView = Objects.requireNonNull(linearLayoutManager.findViewByPosition(position));
                // 根据Id在这个元素中找到子控件
                PayRadioButton payRadioButton = itemView.findViewById(MappingDerUtil.getResource(activity,"id","rbtn_pay_details_icon_optional_box"));
                // Only the tapped row's button is set here; findViewByPosition returns null for a
                // row that is not laid out, and requireNonNull then throws.
                payRadioButton.setChecked(true);

                // The SDK-wide channel name changes only on a tap, not for the default first entry
                // chosen below.
                BrabeVelSDK.getInstance().payChannel = list.get(position).getName();

                // 缓存支付方式
                payMethod = list.get(position).getAction();

                // 缓存支付类型
                payType = list.get(position).getType();

                payName = list.get(position).getName();

                referer = list.get(position).getHost();
            }
        }));

        // The first option is the default, so paying without a tap uses list entry 0, which is the
        // first pay_type entry when there is one.
        orderId = userDataBean.getOrder_id();
        payMethod = list.get(0).getAction();
        payType = list.get(0).getType();
        payName = list.get(0).getName();
        referer = list.get(0).getHost();
        LogUtil.i("切换支付域名");
        // Requests after this go to the order's payment domain until resetDomain runs, which in
        // this dialog happens only from the return button.
        Urls.getInstance().switchDomain(userDataBean.getPay_domain());
        tvPayDetailsGoodsName.setText("商品："+userDataBean.getGoods_name());
        tvPayDetailsAmount.setText(userDataBean.getPay_amount()+"元");
        tvPayDiscount.setText("折扣："+userDataBean.getDiscount());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name at run time, so the clicked id is compared with a fresh lookup
        // for each case.
        if (id == MappingDerUtil.getResource(activity,"id","iv_pay_return")){ // 关闭页面
            // 关闭自身弹窗
            this.dismiss();

            // 发送关闭支付信息
            payStatusCallBack.closePay();

            // 关闭支付域名
            Urls.getInstance().resetDomain();

        }
        else
        if (id == MappingDerUtil.getResource(activity,"id","btn_pay_detail_immediately")){ // 立即支付

            // orderFailed and addPullUpPayment dismiss this loading dialog.
            BrabeVelSDK.getInstance().loadDialog.show();
            // A payType other than these three sends no request, yet the order id is still stored
            // and Paying is still set below.
            if ("url".equals(payType)){ // 跳转在线支付网页
                payPresenter.loadPullUpPayment(SharedPreferencesUtil.getToken(),orderId,payMethod,this);
            }else if ("qrcode".equals(payType)){ // qr二维码
                payPresenter.loadQRCodePullUpPayment(SharedPreferencesUtil.getToken(),orderId,payMethod,this);
            }
            else if ("integral".equals(payType))

            {//平台货币支付

                payPresenter.loadPlatformCurrencyPayment(SharedPreferencesUtil.getToken(),orderId,payMethod,this);

            }
            LogUtil.i("拉起支付页面 " + "缓存订单号：" + orderId);
            SharedPreferencesUtil.setOrderId(orderId);
            // 支付中
            BaseBrabeVelSDK.Paying = true ;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BrabeVelSDK.getInstance().getScreenOrientation()
                == Configuration.ORIENTATION_LANDSCAPE){
            setContentView(MappingDerUtil.getResource(activity,"layout","pay_details_landscape_layout"));
        }else {
            setContentView(MappingDerUtil.getResource(activity,"layout","pay_details_portrait_layout"));
        }
        // Back and outside taps cannot close the dialog, so it closes only through the return
        // button or a payment result.
        setCancelable(false);
        bindView();
        init();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void show(UserDataBean userDataBean,PayStatusCallBack payStatusCallBack) {
        // Must come before initData: the first show runs onCreate, which binds the views that
        // initData fills.
        super.show();
        this.payStatusCallBack = payStatusCallBack;
        // Order is pay_type entries, then pay_code_type entries, then integral_type entries with
        // the balance appended to the name, e.g. name X with integral 50 becomes X(余额：50).
        list = userDataBean.getPay_type();
        list.addAll(userDataBean.getPay_code_type());
        ArrayList<PayTypeBean> payTypeBeanList =new ArrayList<>();
        for (PayTypeBean payTypeBean: userDataBean.getIntegral_type()){
            payTypeBean.setName(payTypeBean.getName()+"(余额："+payTypeBean.getIntegral()+")");
            payTypeBeanList.add(payTypeBean);
        }
        list.addAll(payTypeBeanList);
        initData(userDataBean);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 订单下单失败
     */
    @Override
    public void orderFailed() {
        // Only the loading dialog closes; this dialog stays open so another option can be chosen.
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    @Override
    public void addPullUpPayment(UserDataBean userDataBean) {
        BrabeVelSDK.getInstance().loadDialog.dismiss();

        Intent i = new Intent(activity, PayActivity.class);
        i.putExtra("url",userDataBean.getUrl());

        // e.g. a null host, or a host of 3 characters such as "abc", falls back to Urls
        // DOMAIN_NAME.
        if(referer != null && referer.length() > 3 ){
            i.putExtra("referer",referer);
        }
        else{
            i.putExtra("referer",Urls.getInstance().DOMAIN_NAME);
        }
        activity.startActivity(i); // 启动支付页面
        this.dismiss();
    }

    @Override
    public void addQRCodePullUpPayment(UserDataBean userDataBean) {
        qrCodeDialog = new QRCodeDialog(context,activity,MappingDerUtil.getResource(activity,"style","common_dialog"));
        // payName becomes the QR title and the returned URL is the image source; the QR dialog
        // reopens the SDK's payDetailsDialog on timeout or return.
        qrCodeDialog.show(payName,userDataBean.getUrl());
        dismiss();
    }

    @Override
    public void addPlatformCurrencyPayment(UserDataBean userDataBean) {
        // Starts an order check at once with no callback, then closes this dialog.
        BrabeVelSDK.getInstance().checkingOrder(null);
        dismiss();


    }
}
