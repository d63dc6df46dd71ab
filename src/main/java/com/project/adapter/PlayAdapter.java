/*
 * Shows MatchFriendNode entries as listitem_for_friend_vertical rows with the person's real name
 * and a photo drawn by BitmapCache, which also receives default_tx and -1. Tapping the photo, not
 * the whole row, opens PeopleDetailsActivity for that person. Rows are recycled through a
 * ViewHolder kept in each view's tag, and the count follows the caller's list, held by reference.
 */
package com.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.project.HTTPClient.Node.MatchFriendNode;

import java.util.List;

public class PlayAdapter extends MyBaseAdapter {
    private LayoutInflater inflater;
    private List<MatchFriendNode> list;
    private Context context;

    public PlayAdapter(Context context, List<MatchFriendNode> list) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        configuration = ImageLoaderConfiguration.createDefault(this.context);
        // Same image-loader setup as MyRaceAdapter: the inherited configuration is rebuilt with
        // defaults and handed to the inherited loader.
        imageLoader.init(configuration);
    }

    class ViewHolder {
        private TextView realname;
        private ImageView photo;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the index, not the MatchFriendNode.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // No recycled view: inflate with a null parent and store a new holder as the tag;
        // otherwise take the holder from the reused view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.listitem_for_friend_vertical, null, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MatchFriendNode player = list.get(position);
        viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
        viewHolder.realname = (TextView) convertView.findViewById(R.id.realname);
        viewHolder.realname.setText(player.realname);

        // A new listener replaces the one from the row's previous item on every bind, so a
        // recycled row opens the person it now shows, passed as other_person_id.
        viewHolder.photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PeopleDetailsActivity.class);
                intent.putExtra("other_person_id", player.id);
                context.startActivity(intent);

            }
        });

        BitmapCache.display(player.photo, viewHolder.photo, R.drawable.default_tx, -1);
        return convertView;
    }
}
