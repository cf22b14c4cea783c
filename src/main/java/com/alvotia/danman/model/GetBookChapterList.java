/*
 * Declares no methods, so implementing it adds a type but no obligation.
 */
package com.alvotia.danman.model;

public interface GetBookChapterList {
}
