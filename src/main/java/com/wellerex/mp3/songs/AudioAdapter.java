/*
 * Binds each song of a shared list to a row with its title and a progress bar, keeping per-song
 * playback fractions in a map so progress survives rebinding. updateProgress records a fraction
 * and redraws only that song's row. Row taps and delete taps are forwarded, with the row's adapter
 * position, to one listener, which must be set before any click.
 */
package com.wellerex.mp3.songs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellerex.mp3.RayvannySongs.BvAudio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the playlist: a row a song, with its title, its progress and a delete button.
 */

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    private final List<BvAudio> bvAudios;
    /**
     * Keyed by BvAudio, which has no equals override, so each entry belongs to one song instance.
     */
    private final Map<BvAudio, Float> progress = new HashMap<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onSongItemDeleteClicked(int position);
    }

    public AudioAdapter(List<BvAudio> bvAudios) {
        this.bvAudios = bvAudios;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateProgress(BvAudio bvAudio, float progress) {
        this.progress.put(bvAudio, progress);
        // Finds the row by the song's current index, so it still lands on the right row after
        // earlier rows are deleted.
        notifyItemChanged(bvAudios.indexOf(bvAudio));
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        BvAudio bvAudio = bvAudios.get(position);
        Float songProgress = progress.get(bvAudio);
        holder.title.setText(bvAudio.getTitle());
        // A fraction from 0 to 1 becomes a bar value from 0 to 100, e.g. 0.25 gives 25; songs
        // never updated show 0.
        holder.progressBar.setProgress(songProgress == null ? 0 : Math.round(songProgress * 100));
    }

    @Override
    public int getItemCount() {
        return bvAudios.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView title;
        private final ProgressBar progressBar;
        private final View delete;

        AudioViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            delete = itemView.findViewById(R.id.delete);
            itemView.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both the row and its delete view use this handler, so the clicked view decides which
            // callback fires.
            if (v == delete) {
                listener.onSongItemDeleteClicked(getAdapterPosition());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
