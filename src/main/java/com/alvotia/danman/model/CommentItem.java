/*
 * A page of Comment items carrying PublicPage's paging fields.
 */
package com.alvotia.danman.model;

import java.util.List;

public class CommentItem extends PublicPage {
    public List<Comment> list;
}
