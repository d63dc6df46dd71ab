/*
 * Lets the user switch a custom card order on or off, drag cards into a new order and move them
 * between an added and a not-added group, then save that order to the server. onCreate passes
 * through the permission advice into onCreateBody, which sets up the views, data, listeners and
 * drag rules in that order. The cards come from the shared observable card list of the
 * repository's view model and are split by type into two lists that the DragListAdapter edits.
 * Saving numbers both lists with consecutive weights and posts them. On success it republishes the
 * new order to the same observable and closes the screen.
 */
package com.milelio.shanpao.ui.person;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.adapter.DragListAdapter;
import com.milelio.shanpao.ui.person.model.PersonalCenterRepository;
import com.milelio.shanpao.ui.person.model.network.request.SetCardListRequest;
import com.milelio.shanpao.ui.person.model.network.response.GetCardListResponse;
import com.milelio.shanpao.ui.person.tools.FragmentMy2Utils;
import com.milelio.shanpao.ui.person.view.DragListView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class My2CardListOrderActivity extends Activity {

    /**
     * Built once from the static initializer and reused for every JoinPoint made in onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    DragListView mDragListView;
    TextView tvCancel;
    TextView tvSave;
    LinearLayout llCanDragListTipsLayhout;
    private DragListAdapter mAdapter;
    private List<GetCardListResponse.CardList> mCardList;
    /**
     * Preference key for the custom-order switch. It is read with a default of true, so the list
     * stays visible until the switch is turned off.
     */
    public static final String TOGGER_SWITCH_KEY = "enable_switch";
    ToggleButton tbCustomCardList;

    /**
     * Type 1 cards, stored as clone() results in weight order. The adapter edits this list, and
     * its order gets the lowest weights on save.
     */
    ArrayList<GetCardListResponse.CardList> addedItem = new ArrayList<GetCardListResponse.CardList>();
    /**
     * Type 2 cards. Their weights on save continue after the added cards.
     */
    ArrayList<GetCardListResponse.CardList> notAddedItem = new ArrayList<GetCardListResponse.CardList>();
    NetworkLiveData<SPResponse<GetCardListResponse>> mObservableCardList;
    List<SetCardListRequest.SetCardListData> mSetCardList = new ArrayList<SetCardListRequest.SetCardListData>();

    PersonalCenterRepository repository = SPRepository.get(PersonalCenterRepository.class);

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("My2CardListOrderActivity.java", My2CardListOrderActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.My2CardListOrderActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 58);
    }

    /**
     * initViews must come first because every later step reads the view fields. initDatas runs
     * before bindListeners, so the setChecked call inside it changes the switch while no change
     * listener is attached, and the stored preference is not written back.
     */
    static final void onCreateBody(My2CardListOrderActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);

        activity.setContentView(R.layout.fragment_my2_cardlist_order_layout);
        activity.initViews();
        activity.initDatas();
        activity.bindListeners();
        activity.initDragView();
    }

    // onCreate runs through the PermissionAspect advice, which proceeds into onCreateBody
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order of this state array must match the casts in
            // My2CardListOrderOnCreateClosure.run: activity, bundle, join point.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new My2CardListOrderOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A drag may start only on an item's handle. The snapshot is drawn with the item shown as
     * selected. Each swap is answered by the adapter's exchange.
     */
    private void initDragView() {
        mDragListView.setDragItemListener(new DragListView.SimpleAnimationDragItemListener() {
            private boolean mIsSelected;
            private Rect mFrame = new Rect();

            @Override
            public boolean canDrag(View target, int x, int y) {
                View dragger = target.findViewById(R.id.card_list_item_drag);
                if (dragger == null || dragger.getVisibility() != View.VISIBLE)
                    return false;
                // Subtracts the item's position within its parent to get item-local coordinates
                // before the handle hit test. For example, a touch at y=250 on an item whose top
                // is at 200 is tested as y=50.
                float tx = x - target.getX();
                float ty = y - target.getY();
                dragger.getHitRect(mFrame);
                return mFrame.contains((int) tx, (int) ty);
            }

            @Override
            public void beforeDrawingCache(View target) {
                // Saved before setSelected(true) so that afterDrawingCache can restore the item's
                // own state. The handle is always reset to unselected.
                mIsSelected = target.isSelected();
                View dragger = target.findViewById(R.id.card_list_item_drag);
                target.setSelected(true);
                if (dragger != null) {
                    dragger.setSelected(true);
                }
            }

            @Override
            public Bitmap afterDrawingCache(View target, Bitmap bitmap) {
                target.setSelected(mIsSelected);
                View dragger = target.findViewById(R.id.card_list_item_drag);
                if (dragger != null) {
                    dragger.setSelected(false);
                }
                return bitmap;
            }

            @Override
            public boolean canExchange(int src, int dst) {
                return mAdapter.exchange(src, dst);
            }
        });
    }

    private void initDatas() {
        getSwitchButtonStatus();
        fillListItemDatas();
        mAdapter = new DragListAdapter(this, addedItem, notAddedItem, new OnStateBtnClickListener());
        mDragListView.setAdapter(mAdapter);
    }

    private void getSwitchButtonStatus() {
        boolean switchon = SharedPreferencesUtils.getSharedPreferences(this.getApplicationContext(), TOGGER_SWITCH_KEY, true);
        tbCustomCardList.setChecked(switchon);
        updateToggerUI(switchon);
    }

    /**
     * Reads the observable's current value once, without subscribing. A missing response, missing
     * data or an empty list shows a toast and returns early, so both lists stay empty and the
     * adapter starts with no rows.
     */
    private void fillListItemDatas() {
        mObservableCardList = repository.getPersonalCenterViewModel().getObservableCardList();
        SPResponse<GetCardListResponse> cardListValue = mObservableCardList.getValue();
        if (cardListValue != null && cardListValue.data != null) {
            mCardList = cardListValue.data.cardLists;
            if (mCardList == null || mCardList.size() == 0) {
                Toast.makeText(getApplicationContext(), R.string.fragment_my2_no_card_listdata, Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.fragment_my2_no_card_listdata, Toast.LENGTH_LONG).show();
            return;
        }

        // Sorting first lets each split list keep the current weight order. Cards whose type is
        // neither 1 nor 2 go into neither list and are not sent on save.
        FragmentMy2Utils.sortCardListbyWeight(mCardList);
        for (GetCardListResponse.CardList card : mCardList) {
            if (card.type == 1) {
                addedItem.add(card.clone());
            } else if (card.type == 2) {
                notAddedItem.add(card.clone());
            }
        }
    }

    private void bindListeners() {
        tvCancel.setOnClickListener(view -> {
            finish();
        });

        // The Handler is created on the UI thread during the click, so the save runs as a later
        // message on that thread instead of inside the click callback.
        tvSave.setOnClickListener(view -> new Handler().post(new Runnable() {
            @Override
            public void run() {
                saveCardListtoServer();
            }
        }));

        tbCustomCardList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.saveSharedPreferences(My2CardListOrderActivity.this.getApplicationContext(), TOGGER_SWITCH_KEY, b);
                updateToggerUI(b);
            }
        });
    }

    private void updateToggerUI(boolean b) {
        if (b) {
            mDragListView.setVisibility(View.VISIBLE);
            llCanDragListTipsLayhout.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
        } else {
            mDragListView.setVisibility(View.GONE);
            llCanDragListTipsLayhout.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
        }
    }

    /**
     * Numbers the cards 1, 2, 3 and so on, first through the added list and then through the
     * not-added list. Each weight is written into the in-memory card and into a request row, and
     * then the rows are posted. For example, three added and two not-added cards get weights 1 to
     * 3 and 4 to 5.
     */
    final void saveCardListtoServer() {
        mSetCardList.clear();
        int weightTmp = 1;
        //添加“添加到卡片事项的item weight前面部分”
        weightTmp = fillServerCardListData(addedItem, weightTmp);
        // A return of 0 means the added list was empty, so numbering of the other list restarts at
        // 1. Otherwise the return value is the next free weight.
        if (weightTmp > 0) {
            //添加完之后，把“添加到卡片事项的item weight后面部分”继续紧跟着
            fillServerCardListData(notAddedItem, weightTmp);
        } else {
            fillServerCardListData(notAddedItem, 1);
        }
        if (mSetCardList.size() <= 0) return;

        SetCardListRequest mSetCardListRequest = new SetCardListRequest();
        mSetCardListRequest.mSetCardList = mSetCardList;
        ProgressDialogUtils.showHUD(My2CardListOrderActivity.this, true);
        Request.post(getApplicationContext(), mSetCardListRequest, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String s, Throwable throwable) {
                Toast.makeText(getApplicationContext(), R.string.fragment_my2_save_cardlist_failed, Toast.LENGTH_SHORT).show();
                ProgressDialogUtils.closeHUD();
            }

            @Override
            public void onSuccess(Object o, String s) {
                Toast.makeText(getApplicationContext(), R.string.fragment_my2_save_cardlist_suc, Toast.LENGTH_SHORT).show();

                // 构造返回数据对象
                SPResponse<GetCardListResponse> cardListValue = new SPResponse<>();
                // Rebuilds mCardList from the two edited lists, whose weights were just assigned,
                // so the published list matches what was sent.
                adjustCardList();
                FragmentMy2Utils.sortCardListbyWeight(mCardList);
                cardListValue.data = new GetCardListResponse();
                cardListValue.data.cardLists = mCardList;
                cardListValue.resultCode = NetworkResultCode.SUCCESS.code;

                // Publishes a fresh success response on the shared observable, so its observers
                // receive the new order without another request.
                mObservableCardList.setValue(cardListValue);
                FragmentMy2Utils.CollectCardListOrder(mCardList);
                ProgressDialogUtils.closeHUD();
                finish();
            }


            @Override
            public void onErrCode(String errCode, String s) {
                Toast.makeText(getApplicationContext(), R.string.fragment_my2_save_cardlist_failed, Toast.LENGTH_SHORT).show();
                ProgressDialogUtils.closeHUD();

            }
        });
    }

    /**
     * Replaces the contents of mCardList in place: added cards first, then not-added cards. A null
     * or empty mCardList is left alone. In that case fillListItemDatas returned before filling
     * either list.
     */
    private void adjustCardList() {

        if (mCardList == null || mCardList.size() == 0) {

            return;
        }

        mCardList.clear();

        if (addedItem != null && addedItem.size() > 0) {
            mCardList.addAll(addedItem);
        }
        if (notAddedItem != null && notAddedItem.size() > 0) {
            mCardList.addAll(notAddedItem);
        }

    }

    /**
     * Adds one request row per card and writes the running weight into both the card and the row.
     * Returns the weight after the last card, or 0 for a null or empty list.
     */
    private int fillServerCardListData(ArrayList<GetCardListResponse.CardList> arrayItem, int weightTmp) {
        if (arrayItem == null || arrayItem.size() <= 0) {
            return 0;
        }

        for (int i = 0; i < arrayItem.size(); i++) {
            SetCardListRequest.SetCardListData mSetCardListItem = new SetCardListRequest.SetCardListData();
            GetCardListResponse.CardList mAdditem = arrayItem.get(i);
            mAdditem.weight = weightTmp;
            mSetCardListItem.cardId = mAdditem.cardId;
            mSetCardListItem.type = mAdditem.type;
            mSetCardListItem.weight = mAdditem.weight;
            mSetCardList.add(mSetCardListItem);
            weightTmp++;
        }

        return weightTmp;
    }

    private void initViews() {
        tvCancel = (TextView) findViewById(R.id.fragment_my2_cardlist_lefttitle);
        tvSave = (TextView) findViewById(R.id.fragment_my2_cardlist_right);
        mDragListView = (DragListView) findViewById(R.id.fragment_my2_dragListView);
        tbCustomCardList = (ToggleButton) findViewById(R.id.card_list_order_switch);
        llCanDragListTipsLayhout = (LinearLayout) findViewById(R.id.ll_can_dragtips_layout);

    }

    /**
     * Throws any Throwable, checked ones included, without declaring it, because the cast to T is
     * erased at run time. The return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reads the card from the clicked view's tag and toggles it between the added and not-added
     * groups through the adapter. Views without a tag are ignored.
     */
    public class OnStateBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            GetCardListResponse.CardList item = (GetCardListResponse.CardList) v.getTag();
            if (item == null) {
                return;
            }
            if (mAdapter.isAdded(item)) {
                mAdapter.removeItem(item);
            } else {
                mAdapter.addItem(item);
            }

        }
    }

    /**
     * Lets the static onCreateBody reach Activity.onCreate, since a super call is only possible
     * from an instance method of this class.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
