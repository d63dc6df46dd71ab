/*
 * Places a HomeContentAdapter between a fixed header at position 0 and a footer at the last
 * position, so the list always has two more items than the content adapter. The header is a single
 * BaseMainViewHolder, built once in onAttachedToRecyclerView as either the sport or the step
 * variant. It is handed back whenever the header type is created, and the public update methods
 * drive it directly. Content positions are shifted by one in both directions: view type and bind
 * calls subtract one, and the registered observer adds one to the content adapter's notifications.
 * updateSubContent and updateSubItem forward to the content adapter, so setContentAdapter must run
 * first.
 */
package com.milelio.shanpao.ui.home.sport.ui4.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.BaseSportModel;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.SportRearViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.struct.BaseMainViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.struct.SportMainViewHolder;
import com.milelio.shanpao.ui.home.sport.ui4.viewholder.struct.StepMainViewHolder;

import java.util.List;

public class HomeWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "HomeWrapperAdapterEx";

    /**
     * Negative values keep the header and footer types separate from the content adapter's
     * positive module types.
     */
    private static final int TYPE_SPORT_MAIN = -1;
    private static final int TYPE_SPORT_REAR = -2;

    /**
     * Passed to SportMainViewHolder when the header is built. updateMainLayout overwrites it and
     * sends it as the rebind payload.
     */
    private int mSportType = 1;
    private BaseMainViewHolder mMainViewHolder;
    private HomeContentAdapter mSubContentAdapter;
    /**
     * Set at construction. True builds the sport header layout with a SportMainViewHolder; false
     * builds the step header with a StepMainViewHolder.
     */
    private boolean mIsMainHolderRun;

    // Forwards content adapter changes, shifted past the main header item.
    private RecyclerView.AdapterDataObserver mAdapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // For example, a change at content position 2 is reported at wrapper position 3,
            // because the header takes position 0.
            notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // The from and to positions get the same one-item shift past the header.
            notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public HomeWrapperAdapter(boolean isMainHolderRun) {
        mIsMainHolderRun = isMainHolderRun;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The header is built only once and kept across detach and attach, so a reattached adapter
        // reuses the same holder; onAttached still runs on every attach.
        if (mMainViewHolder == null) {
            int layoutId;
            if (mIsMainHolderRun) {
                layoutId = R.layout.layout_home_sport_main4;
            } else {
                layoutId = R.layout.layout_home_step_main4;
            }
            View itemView = LayoutInflater.from(recyclerView.getContext())
                    .inflate(layoutId, recyclerView, false);

            mMainViewHolder = mIsMainHolderRun ? new SportMainViewHolder(itemView, mSportType) : new StepMainViewHolder(itemView);
        }

        mMainViewHolder.onAttached();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The header can be null here if the adapter was never attached.
        if (mMainViewHolder != null) {
            mMainViewHolder.onDetached();
        }
    }

    public void setContentAdapter(HomeContentAdapter adapter) {
        // Unregistering the old adapter stops its notifications from being forwarded after it is
        // replaced. The new adapter must be non-null, since it is registered right away.
        if (mSubContentAdapter != null) {
            mSubContentAdapter.unregisterAdapterDataObserver(mAdapterObserver);
        }

        mSubContentAdapter = adapter;
        mSubContentAdapter.registerAdapterDataObserver(mAdapterObserver);
    }

    @Override
    public int getItemViewType(int position) {
        // With no content the count is 2, so position 0 is the header and position 1 the footer.
        // With 3 content items the count is 5: position 4 is the footer, and positions 1 to 3 map
        // to content positions 0 to 2.
        if (position == 0) {
            return TYPE_SPORT_MAIN;
        } else if (position == getItemCount() - 1) {
            return TYPE_SPORT_REAR;
        }

        if (mSubContentAdapter != null) {
            return mSubContentAdapter.getItemViewType(position - 1);
        }

        // Reached only when no content adapter is set and the position is outside 0 and 1.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_SPORT_MAIN) {
            // Returns the prebuilt instance instead of a new holder, so this depends on
            // onAttachedToRecyclerView having run.
            holder = mMainViewHolder;
        } else if (viewType == TYPE_SPORT_REAR) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rear_sport_home, parent, false);
            holder = new SportRearViewHolder(itemView);
        } else if (mSubContentAdapter != null) {
            holder = mSubContentAdapter.onCreateViewHolder(parent, viewType);
        } else {
            // When no content adapter is set, content types get a placeholder holder with an empty
            // View.
            holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header and footer are skipped here; the header's content comes from the update
        // methods below.
        if (position > 0 && position < getItemCount() - 1 && mSubContentAdapter != null) {
            mSubContentAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The 2 counts the header and the footer.
        return mSubContentAdapter != null ? 2 + mSubContentAdapter.getItemCount() : 2;
    }

    public void updateMainLayout(int sportType, boolean isResume) {
        mSportType = sportType;
        // Rebinds position 0 and then drives the header directly. Like the calls below, this needs
        // the header to exist, or it throws.
        // A payload lets the item animator reuse the attached header instead of asking for a
        // second holder for a change animation.
        notifyItemChanged(0, mSportType);
        mMainViewHolder.showPage(sportType, isResume);
    }

    public void showTips(List<SportContentinfo.SportList> sportList) {
        mMainViewHolder.showTips(sportList);
    }

    public void refreshData(SportInfo info) {
        mMainViewHolder.refreshData(info);
    }

    public void showScrollTips(boolean show) {
        mMainViewHolder.showScrollTips(show);
    }

    public void transformMask(float pro) {
        mMainViewHolder.transformMask(pro);
    }

    /**
     * Unlike the methods above, this one and onDestory do nothing when the header has not been
     * built.
     */
    public void clickStart(boolean isOpenVideo) {
        if (mMainViewHolder != null) {
            mMainViewHolder.clickStart(isOpenVideo);
        }
    }

    /**
     * A null list is ignored; otherwise the content adapter must already be set.
     */
    public void updateSubContent(List<BaseSportModel> dataList) {
        if (dataList == null) {
            return;
        }

        mSubContentAdapter.updateSubContent(dataList);
    }

    /**
     * A null item is ignored; otherwise the match-by-module update is delegated to the content
     * adapter.
     */
    public void updateSubItem(BaseSportModel subItem) {
        if (subItem == null) {
            return;
        }

        mSubContentAdapter.updateSubItem(subItem);
    }

    /**
     * Detaches the header the same way onDetachedFromRecyclerView does.
     */
    public void onDestory() {
        if (mMainViewHolder != null) {
            mMainViewHolder.onDetached();
        }
    }
}
