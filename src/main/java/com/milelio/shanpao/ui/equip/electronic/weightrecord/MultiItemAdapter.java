/*
 * RecyclerView adapter for a mixed list of training, run and daily-run items held as plain
 * Objects. getItemViewType maps each element's runtime class to a type constant, and
 * onCreateViewHolder inflates a holder for that type. onBindViewHolder casts the element back,
 * fills the holder, and sets a click that either opens a URI through UriParser or logs an
 * analytics event and opens the training detail screen. The list is kept by reference, so the
 * caller's later changes appear only after a notify call.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.ElectronicRunItemViewHolder;
import com.milelio.shanpao.ui.training.home.holder.TrainCharacteristicNormalFeedItemViewHolder;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.List;

/**
 * 混合类型Adapter
 */
public class MultiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int ITEM_TYPE_TRAIN = 0;
	public static final int ITEM_TYPE_RUN = 1;
	public static final int ITEM_TYPE_RUNEVE = 2;
	public static final int ITEM_TYPE_ERR = 3;

	/**
	 * A null list counts as zero rows; elements of any other class get ITEM_TYPE_ERR.
	 */
	private List<Object> multiList;

	private final Context mContext;
	private final LayoutInflater mLayoutInflater;
	private final Activity activity;

	/**
	 * The activity is used for URI navigation; the context is used for inflation, time formatting
	 * and the training route.
	 */
	public MultiItemAdapter(Activity activitytmp, Context context, List<Object> list) {//参数中的activity=activitytmp
		this.mContext = context;
		this.activity = activitytmp;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.multiList = list;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Run and daily-run rows share the same holder class and layout and differ only in
		// binding.
		if (viewType == ITEM_TYPE_RUN) {
			return new ElectronicRunItemViewHolder(mLayoutInflater.inflate(R.layout.item_normal_run_characteristic_feed, parent, false));
		} else if (viewType == ITEM_TYPE_TRAIN) {
			return new TrainCharacteristicNormalFeedItemViewHolder(mLayoutInflater.inflate(R.layout.item_normal_electronic_train_characteristic_feed, parent, false));
		} else if (viewType == ITEM_TYPE_RUNEVE) {
			return new ElectronicRunItemViewHolder(mLayoutInflater.inflate(R.layout.item_normal_run_characteristic_feed, parent, false));
		}
		// View types other than the three known ones get no holder.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		// The type is recomputed from the element, so each case's cast matches the element's
		// class, and the instanceof check guards the holder cast.
		switch (getItemViewType(position)) {
			case ITEM_TYPE_RUN:
				if (holder instanceof ElectronicRunItemViewHolder) {
					final ElectronicRunDataItem itemBean = (ElectronicRunDataItem) multiList.get(position);
					ElectronicRunItemViewHolder normalFeedItemViewHolder = (ElectronicRunItemViewHolder) holder;
					// Only non-empty text is set; otherwise the view is cleared.
					if (itemBean.title != null && !"".equals(itemBean.title)) {
						normalFeedItemViewHolder.name.setText(itemBean.title);
					} else {
						normalFeedItemViewHolder.name.setText("");
					}
					if (itemBean.description != null && !"".equals(itemBean.description)) {
						normalFeedItemViewHolder.description.setText(itemBean.description);
					} else {
						normalFeedItemViewHolder.description.setText("");
					}
					// Loads the banner into the poster with default_1_1 as the placeholder.
					BitmapCache.display(itemBean.bannerUrl, normalFeedItemViewHolder.poster, R.drawable.default_1_1);
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The final itemBean is captured, so clickUrl is parsed only when the
							// row is tapped.
							UriParser.parseUri(activity, Uri.parse(itemBean.clickUrl));
						}
					});
				}
				break;

			case ITEM_TYPE_TRAIN:
				if (holder instanceof TrainCharacteristicNormalFeedItemViewHolder) {
					final ElectronicTrainDataItem itemBean = (ElectronicTrainDataItem) multiList.get(position);
					TrainCharacteristicNormalFeedItemViewHolder normalFeedItemViewHolder = (TrainCharacteristicNormalFeedItemViewHolder) holder;
					normalFeedItemViewHolder.name.setText(itemBean.trainName);

					// Fake bold is set on the TextView's paint rather than through a typeface.
					normalFeedItemViewHolder.name.getPaint().setFakeBoldText(true);
					normalFeedItemViewHolder.joinNum.setText(itemBean.joinNum);
					normalFeedItemViewHolder.kcal.setText(itemBean.countDrain);

					normalFeedItemViewHolder.kcal.getPaint().setFakeBoldText(true);

					// timeCount is parsed with Integer.valueOf, so a non-numeric value throws
					// NumberFormatException during binding. The converted text is written into the
					// time view by StringFormatUtils.
					String time = SportUtils.toTimerZh(Integer.valueOf(itemBean.timeCount));
					StringFormatUtils.formatTime(mContext, normalFeedItemViewHolder.time, time);
					BitmapCache.display(itemBean.listImgPath, normalFeedItemViewHolder.poster, R.drawable.default_1_1);
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Analy.onEvent("features_trainingdetails", "train_id", itemBean.trainId);
							// The analytics event is logged before navigating, and trainId is also
							// parsed as an int at click time.
							TrainRouter.toNormalDetailActivity(mContext, Integer.valueOf(itemBean.trainId));
						}
					});
					// Tags are hidden for every training row in this adapter.
					normalFeedItemViewHolder.tags.setVisibility(View.GONE);
				}
				break;

			case ITEM_TYPE_RUNEVE:
				if (holder instanceof ElectronicRunItemViewHolder) {
					final ElectronicRunEveDataItem itemBean = (ElectronicRunEveDataItem) multiList.get(position);
					ElectronicRunItemViewHolder normalFeedItemViewHolder = (ElectronicRunItemViewHolder) holder;
					// Only the poster and click are bound here; name and description keep the
					// inflated layout's text, since holders are pooled per view type.
					BitmapCache.display(itemBean.runeverydayIcon, normalFeedItemViewHolder.poster, R.drawable.default_1_1);
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UriParser.parseUri(activity, Uri.parse(itemBean.runeverydayUrl));
						}
					});
				}
				break;

			default:
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {

		if (multiList != null) {
			// The element is classified by its runtime class.
			Object object = multiList.get(position);
			if (object instanceof ElectronicTrainDataItem) {
				return ITEM_TYPE_TRAIN;
			} else if (object instanceof ElectronicRunDataItem) {
				return ITEM_TYPE_RUN;
			} else if (object instanceof ElectronicRunEveDataItem) {
				return ITEM_TYPE_RUNEVE;
			}
		}
		return ITEM_TYPE_ERR;
	}

	@Override
	public int getItemCount() {
		// Reports zero rows for a null list, so no bind or type lookup happens.
		if (multiList != null) {
			return multiList.size();
		}
		return 0;
	}

}
