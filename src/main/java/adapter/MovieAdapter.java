package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.model.ImageUpload;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * The one-column list of movies (poster and name) of MoviesListActivity. Taps reach the screen
 * through GestureItemListener, the grid's own tap handling.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private final Context context;
    private List<ImageUpload> movies;

    /** listType is the caller's kind of list; every movie is drawn the same way. */
    public MovieAdapter(Context context, List<ImageUpload> movies, int listType) {
        this.context = context;
        this.movies = movies;
    }

    /** Shows another list (a search result or a filter); the caller then notifies the change. */
    public void updateList(List<ImageUpload> movies) {
        this.movies = movies;
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder holder, int position) {
        ImageUpload movie = movies.get(position);
        holder.movieName.setText(movie.imageName);
        Glide.with(context)
                .load(movie.imageURL)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.moviePoster);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    static class MovieViewHolder extends RecyclerView.ViewHolder {

        final ImageView moviePoster;
        final TextView movieName;

        MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            moviePoster = itemView.findViewById(R.id.moviePoster);
            movieName = itemView.findViewById(R.id.movieName);
        }
    }

    public interface OnItemClickListener extends MemeAdapter.OnItemClickListener {
    }

    public static class GestureItemListener extends MemeAdapter.GestureItemListener {

        public GestureItemListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
            super(context, recyclerView, listener);
        }
    }
}
