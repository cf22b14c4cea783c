package com.alvotia.danman.model;

/**
 * 评论. Only referenced as a field type; no member is read.
 */
public class Comment {
}
