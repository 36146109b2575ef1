package com.allania.trending.memes.model;

import java.io.Serializable;

/**
 * One image entry of the database tree (a meme, a template, a collection or a movie). Serializable,
 * so lists of it go whole into intent extras; the no-argument constructor lets the database client
 * fill it.
 */
public class ImageUpload implements Serializable {

    public String imageName, imageURL, comedianName, movieName, dialogue, actor, collections, movies;

    public ImageUpload() {
    }
}
