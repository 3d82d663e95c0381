/*
 * Feeds the exit panel's RecyclerView from a list of other apps. Each bound row shows the app's
 * name, loads its picture through Glide and, when tapped, opens its link in whatever app handles
 * the view intent.
 */
package com.brarotia.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotia.hadith_terpilih_indo_free.R;
import com.brarotia.objects.Novel_Model;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The exit panel's list of other apps: name and picture, and a tap opens the app's link.
 */
public class NovelAdapter extends RecyclerView.Adapter<NovelAdapter.NovelHolder> {
	private final Context context;
	/**
	 * The list is held as given, not copied, so it must not change without the adapter being told;
	 * null counts as no rows.
	 */
	private final ArrayList<Novel_Model> novels;

	public NovelAdapter(Context context, ArrayList<Novel_Model> novels) {
		this.context = context;
		this.novels = novels;
	}

	static class NovelHolder extends RecyclerView.ViewHolder {
		final TextView name;
		final ImageView image;

		NovelHolder(View view) {
			super(view);
			name = (TextView) view.findViewById(R.id.novel_name);
			image = (ImageView) view.findViewById(R.id.novel_image);
		}
	}

	@Override
	public NovelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
		return new NovelHolder(LayoutInflater.from(context).inflate(R.layout.novel_row, parent, false));
	}

	@Override
	public void onBindViewHolder(NovelHolder holder, int position) {
		final Novel_Model novel = novels.get(position);
		holder.name.setText(novel.getName());
		// Glide loads the picture in the background and puts it into this holder's view, which may
		// be a recycled row.
		Glide.with(context).load(novel.getImage()).into(holder.image);
		// The listener is set again on every bind, so a recycled row opens the link of the app it
		// now shows and not of the one it showed before.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(novel.getLink())));
			}
		});
	}

	@Override
	public int getItemCount() {
		return novels == null ? 0 : novels.size();
	}
}
