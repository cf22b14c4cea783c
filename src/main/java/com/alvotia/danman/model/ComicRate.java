/*
 * Holds rating data for one comic behind getters and setters: the average rating, the rating
 * count, the user's star and rating, a rated flag and tips. ComicRateInterface lets a caller
 * receive a ComicRate through a callback.
 */
package com.alvotia.danman.model;

public class ComicRate {





    private int rating_count;



    public long comic_id;

    public int getUser_star() {
        return user_star;
    }

    public int getRating_count() {
        return rating_count;
    }

    public void setRating_count(int rating_count) {
        this.rating_count = rating_count;
    }

    public void setUser_star(int user_star) {
        this.user_star = user_star;
    }

    private int user_star;
    private boolean is_rated;

    private int user_rating;
    private String tips;

    public float getRating() {
        return rating;
    }

    public String getRatingString() {
        // Values of 10 or more display as "10". Below that, the float is concatenated as it is, so
        // 8.5f gives "8.5" and 8f gives "8.0".
        if(rating>=10){
            return "10";
        }else {
        return rating+"";}
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    private float rating;


    public boolean isIs_rated() {
        return is_rated;
    }

    public void setIs_rated(boolean is_rated) {
        this.is_rated = is_rated;
    }



    public int getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(int user_rating) {
        this.user_rating = user_rating;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
    /**
     * A single-method callback that hands back a loaded ComicRate.
     */
    public interface ComicRateInterface {
        public void getComicRate(ComicRate comicRate);
    }
}
