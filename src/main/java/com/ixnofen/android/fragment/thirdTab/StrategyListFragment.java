/*
 * Shows a paged list of strategy posts for one category id, fetched from a remote endpoint, with
 * pull-to-refresh, load-more, tap-to-open-detail and a per-row collect toggle. The id and title
 * arrive as fragment arguments, are read in onCreate, and drive the title bar and every list
 * request. requestData is the one path for both refresh and load-more: its callback either
 * replaces or appends rows and moves the shared page counter. The two gestures disable each other
 * until a page arrives. Rows render in one of two layouts chosen by each bean's item type, and
 * collection state is drawn only for a signed-in user.
 */
package com.ixnofen.android.fragment.thirdTab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.RequestParams;
import com.ixnofen.android.MyApplication;
import com.ixnofen.android.R;
import com.ixnofen.android.activity.LoginActivity;
import com.ixnofen.android.activity.StrategyDetailActivity;
import com.ixnofen.android.base.BaseFragment;
import com.ixnofen.android.constant.Constant;
import com.ixnofen.android.netModel.All.AuthCode;
import com.ixnofen.android.netModel.thirdTab.RaidersTypeList;
import com.ixnofen.android.netModel.thirdTab.ResultDataBean;
import com.ixnofen.android.util.CheckUtils;
import com.ixnofen.android.util.HttpHandler;
import com.ixnofen.android.util.HttpUtil;
import com.ixnofen.android.util.JsonTools;
import com.ixnofen.android.util.IxnoFenUtil;
import com.ixnofen.android.util.NoDoubleClickUtils;
import com.ixnofen.android.util.SPUtils;
import com.ixnofen.android.util.ToastUtils;
import com.ixnofen.android.view.TitleView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Des:       攻略列表
 */
public class StrategyListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener ,
        BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.title_strategy_list)
    TitleView mTitleView;
    /**
     * Created in initRecyclerView with the empty list field as its starting data, then filled by
     * requestData.
     */
    StrategyListContentAdapter mAdapter;
    private String id ;
    private String title;
    private View emptyView;
    /**
     * The next num to send on load-more. A non-empty refresh sets it to 1 and each non-empty
     * load-more page raises it by 1; for example, refresh sends 0 and leaves 1, then load-more
     * sends 1 and leaves 2.
     */
    private int page = 0;

    List<ResultDataBean> list=new  ArrayList<ResultDataBean>();

    /**
     * A null id or title is left out of the bundle, so onCreate then reads null for it.
     */
    public static StrategyListFragment newInstance(String id, String title) {
        Bundle args = new Bundle();
        if(id!=null){
            args.putString("id",id);
        }
        if(title!=null){
            args.putString("title",title);
        }
        StrategyListFragment fragment = new StrategyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are copied before the view exists because initView uses title and requestData
        // uses id.
        if(args != null){
            id = args.getString("id");
            title = args.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_strategy_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
        //设置颜色刷新
        mRefreshLayout.setColorSchemeResources(R.color.google_red,R.color.google_yellow,R.color.google_green);
        mRefreshLayout.setOnRefreshListener(this);
        // Not attached here; initRecyclerView sets it as the adapter's empty view.
        emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.empty_strategy_view, mRecyclerView, false);
        mTitleView.setCenterText(title);
        mTitleView.getLeft_ibtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Needs the layout manager set above and emptyView already inflated.
        initRecyclerView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is a refresh with num 0, so a non-empty reply replaces the rows and sets
        // page to 1.
        requestData(0,Constant.TYPE_REFRESH);
    }

    /**
     * 攻略列表
     */
    private void requestData(int num,final int type) {
        String url="http://api.shop.example/home/RaidersTypeList";
        RequestParams params = new RequestParams();
        // num is the page index taken from page.
        params.put("id", id);
        params.put("num", num);
        // uid is added only when a non-empty user id is stored.
        if(!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))){
            params.put("uid",SPUtils.getStrSharePre(_mActivity, "user_id"));
        }

        HttpUtil.getInstance(_mActivity).get(url, params, true, new HttpHandler() {
            @Override
            public void onSuccess(int http_code, int request_code, String json) {
                // 页面已销毁（视图已解绑）
                if (mRefreshLayout == null) return;
                // An empty body, or a reply that parses to null, ends here with no change to the
                // UI.
                if (!CheckUtils.isEmpty(json)){
                    RaidersTypeList bd = JsonTools.fromJson(json, RaidersTypeList.class);
                    if (bd!=null){
                        ArrayList<ResultDataBean> newList = bd.ResultData;
                        if (newList!=null&&newList.size()>0){
                            // Each bean sets its own view type before reaching the adapter, and
                            // convert picks the row layout from it.
                            for (int i = 0; i < newList.size(); i++) {
                                newList.get(i).setItemType();
                            }

                            // Refresh replaces all rows, resets page to 1 and turns load-more back
                            // on, since onRefresh switched it off.
                            if(type==Constant.TYPE_REFRESH){
                                page=1;
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                                mAdapter.setEnableLoadMore(true);
                            }else if (type==Constant.TYPE_UPLOAD){
                                page++;
                                mAdapter.addData(newList);
                                mAdapter.loadMoreComplete();
                                mRefreshLayout.setEnabled(true);
                            }
                        }else {
                            // 刷新得到空页：清空列表（显示空视图）并停止刷新
                            if(type==Constant.TYPE_REFRESH){
                                mAdapter.setNewData(newList);
                                mRefreshLayout.setRefreshing(false);
                            }
                            // A null or empty page marks the end of data in either mode, and swipe
                            // refresh is re-enabled for the load-more case.
                            mAdapter.loadMoreEnd();
                            mRefreshLayout.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int http_code, int request_code, String json, Throwable e) {
                // 页面已销毁（视图已解绑）
                if (mRefreshLayout == null) return;
                listRequestFailed(mRefreshLayout, mAdapter, type);
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new  StrategyListContentAdapter( list);
        mRecyclerView.setAdapter(mAdapter);
        //加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    //            item点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Repeated taps within the double-click window are ignored; the row's ID goes to
                // the detail activity as the "id" extra.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(_mActivity, StrategyDetailActivity.class);
                    intent.putExtra("id",mAdapter.getItem(i).ID);
                    startActivity(intent);
                }
            }
        });
        // Child clicks come only from ll_collection, which convert registers on each row.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Without a stored user id, the tap opens login instead of calling the server.
                    if(TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))){
                        startActivity(new Intent(_mActivity, LoginActivity.class));
                    }else{
                        // view is the clicked ll_collection, passed on so that the reply can
                        // restyle the tv_collection inside it.
                        addAndCancelCollection(SPUtils.getStrSharePre(_mActivity, "user_id"),mAdapter.getItem(position).ID,view);
                    }
                }
            }
        });
        // emptyView shows whenever the adapter has no rows, for example after a refresh that
        // returns an empty page.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
    }

    /**
     * 添加和取消收藏
     */
    private void addAndCancelCollection(String uid, String cid,final View view) {
        String url="http://api.shop.example/home/RaidersCollection";
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("cid", cid);
        HttpUtil.getInstance(_mActivity).get(url, params, false, new HttpHandler() {
            @Override
            public void onSuccess(int http_code, int request_code, String json) {
                if (!CheckUtils.isEmpty(json)) {
                    AuthCode bd = JsonTools.fromJson(json, AuthCode.class);
                    if (bd != null) {
                        // A null Msg shows a generic success toast. The label and icon change only
                        // when Msg exactly matches one of the two expected texts, and any other
                        // text leaves the row as it was.
                        ToastUtils.showShort(_mActivity,bd.Msg == null?"操作成功":bd.Msg);
                        if(bd.Msg!=null){
                            if("收藏成功".equals(bd.Msg)){
                                setCollectionType(view,true);
                            }else if("取消收藏成功".equals(bd.Msg)){
                                setCollectionType(view,false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int http_code, int request_code, String json, Throwable e) {
                // Only a toast is shown; the row keeps its current label and icon.
                ToastUtils.showShort(_mActivity, "网络请求失败");
            }
        });
    }
    /**
     * view must contain R.id.tv_collection. true shows the cancel label with the true-star
     * drawable; false shows the collect label with the false-star drawable.
     */
    private void setCollectionType(View view,boolean isCollection){
        if(isCollection){
            IxnoFenUtil.showText((TextView) view.findViewById(R.id.tv_collection), "取消收藏");
            IxnoFenUtil.setStarTrueDrawable((TextView) view.findViewById(R.id.tv_collection),
                    _mActivity);
        }else{
            IxnoFenUtil.showText((TextView)view.findViewById(R.id.tv_collection), "收藏");
            IxnoFenUtil.setStarFalseDrawable((TextView)view.findViewById(R.id.tv_collection),
                    _mActivity);
        }

    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so that a page append cannot overlap the refresh; a successful
        // non-empty refresh turns it back on.
        mAdapter.setEnableLoadMore(false);
        requestData(0,Constant.TYPE_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled while the next page loads, and page is sent as num; a
        // non-empty reply then raises page by 1.
        mRefreshLayout.setEnabled(false);
        requestData(page,Constant.TYPE_UPLOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which the request callbacks check in order to drop
        // late replies.
        ButterKnife.unbind(this);
    }


    /**
     * 攻略列表
     */
    private class StrategyListContentAdapter extends BaseMultiItemQuickAdapter<ResultDataBean,BaseViewHolder> {

        /**
         * data is the raw list of ResultDataBean rows; each layout is registered under an item
         * type that the beans set for themselves.
         */
        public StrategyListContentAdapter( List data) {
            super(data);
            // 1: single image item, 2: three image item
            addItemType(Constant.INVENTORY_ONE, R.layout.item_strategy_one);
            addItemType(Constant.INVENTORY_THREE, R.layout.item_strategy_three);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDataBean item) {
         // The view type comes from the bean's setItemType call in requestData. A type not
         // registered in the constructor matches no case and binds nothing.
         switch (helper.getItemViewType()){
             case Constant.INVENTORY_ONE:
                 IxnoFenUtil.showImageAvator((ImageView)helper.getView(R.id.img_user), item.UserImg);
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_mobile), item.UserNick);
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_title), item.Title);
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_intro), item.Intro);
                 // MessageNum is shown in brackets, so 12 becomes (12).
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_goods), "("+item.MessageNum+")");
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_hits), item.Hits);
                 // Collection state is drawn only for a signed-in user. The label follows "True"
                 // against anything else, while the drawable changes only for the exact values
                 // True or False.
                 if(!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))){
                     IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_collection),
                             "True".equals(item.Collection)?"取消收藏":"收藏");
                     if("True".equals(item.Collection)){
                         IxnoFenUtil.setStarTrueDrawable((TextView)helper.getView(R.id.tv_collection),
                                 _mActivity);
                     }else if("False".equals(item.Collection)){
                         IxnoFenUtil.setStarFalseDrawable((TextView)helper.getView(R.id.tv_collection),
                                 _mActivity);
                     }
                 }
                 // Makes ll_collection report clicks to the child-click listener set in
                 // initRecyclerView.
                 helper.addOnClickListener(R.id.ll_collection);
                 break;

             case Constant.INVENTORY_THREE:
                 // With fewer than three pictures, or none, the three image views are left
                 // untouched.
                 String[] pics=item.getPics();
                 if(pics!=null&& pics.length>=3){
                     IxnoFenUtil.showImage((ImageView)helper.getView(R.id.img_strategy_left),pics[0]);
                     IxnoFenUtil.showImage((ImageView)helper.getView(R.id.img_strategy_centre),pics[1]);
                     IxnoFenUtil.showImage((ImageView)helper.getView(R.id.img_strategy_right),pics[2]);
                 }

                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_mobile), item.UserNick);
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_title), item.Title);
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_intro), item.Intro);
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_goods), "("+item.MessageNum+")");
                 IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_hits), item.Hits);
                 // Collection state is handled the same way as in the single-image row.
                 if(!TextUtils.isEmpty(SPUtils.getStrSharePre(_mActivity, "user_id"))){
                     IxnoFenUtil.showText((TextView)helper.getView(R.id.tv_collection),
                             "True".equals(item.Collection)?"取消收藏":"收藏");
                     if("True".equals(item.Collection)){
                         IxnoFenUtil.setStarTrueDrawable((TextView)helper.getView(R.id.tv_collection),
                                 _mActivity);
                     }else if("False".equals(item.Collection)){
                         IxnoFenUtil.setStarFalseDrawable((TextView)helper.getView(R.id.tv_collection),
                                 _mActivity);
                     }
                 }
                 helper.addOnClickListener(R.id.ll_collection);
                 break;
         }
        }


    }
}
