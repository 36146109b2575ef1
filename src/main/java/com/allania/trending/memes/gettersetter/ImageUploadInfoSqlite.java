/*
 * Plain serializable holder of three strings (an image name, its URL and a like value) that can be
 * read and written through the public fields or through the matching getters and setters.
 */
package com.allania.trending.memes.gettersetter;

import java.io.Serializable;

public class ImageUploadInfoSqlite implements Serializable {

    public String imageName,imageURL,like;

   /**
    * No-argument constructor that leaves all three fields null.
    */
   public ImageUploadInfoSqlite() {

    }

   public ImageUploadInfoSqlite(String imageName, String imageURL, String like) {

        this.imageName = imageName;
        this.imageURL = imageURL;
      this.like = like;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

  public String getLike() {return like;}

    public void setImageName(String name) {
        this.imageName = name;
    }

    public void setImageURL(String url) {
        this.imageURL = url;
    }

    public void setLike(String like) { this.like = like;}

}
