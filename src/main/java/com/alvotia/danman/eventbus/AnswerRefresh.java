/*
 * Empty marker class with no fields; its type alone is the whole message.
 */
package com.alvotia.danman.eventbus;

public class AnswerRefresh {
}
