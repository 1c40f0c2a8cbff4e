/*
 * Shows the app's screens as a grid of titles and opens the one tapped. The base onCreate sets the
 * recycler_main layout through setContentLayout, then this onCreate gives the RecyclerView a
 * ColumnGridLayoutManager and an ActivityAdapter over getActivityNames. Each cell's text comes
 * from the string resource named after its entry. A tap hands the start of that screen to
 * AdHelper.tryShowAd as a Runnable, so the ad helper decides when the screen opens.
 */
package com.mivorio.dev623844.app667456;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Screen that lists the app's screens in a grid; a tap opens one, after the interstitial ad.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    protected String[] getActivityNames() {
        return getActivityClasses();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.recycler_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first: it sets the content view, and before that findViewById finds no
        // recycler.
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getResources().getInteger(R.integer.grid_span_count)));
        recyclerView.setAdapter(new ActivityAdapter(getActivityNames()));
    }

    final class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] names;

        ActivityAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Final so the Runnable below can capture it; an entry such as Gallery103021 reads its
            // title from the string Gallery103021_activity_title.
            final String name = names[position];
            ((TextView) holder.itemView).setText(getResources().getIdentifier(name + "_activity_title", "string", getPackageName()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdHelper.from(MivorioRecyclerActivity.this).tryShowAd(new Runnable() {
                        @Override
                        public void run() {
                            // The class name is the package name, a dot and the entry, so each
                            // entry must name an activity class under that name.
                            startActivity(new Intent().setClassName(MivorioRecyclerActivity.this, getPackageName() + "." + name));
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.length;
        }
    }
}
