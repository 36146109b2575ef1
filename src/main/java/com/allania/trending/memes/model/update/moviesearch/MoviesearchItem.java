package com.allania.trending.memes.model.update.moviesearch;

import com.allania.trending.memes.model.update.tredndingtemplates.CategoryItem;

/**
 * One still of a movie: its image and dialogue, a template's fields (the server leaves actor and
 * moviename out), so the template grid shows it.
 */
public class MoviesearchItem extends CategoryItem {
}
