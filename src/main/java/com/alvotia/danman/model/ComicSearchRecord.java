/*
 * An ObjectBox entity for one search keyword, with an optional heat value and an add time. Records
 * are equal by keyword and ordered by addTime.
 */
package com.alvotia.danman.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Objects;

@Entity
public class ComicSearchRecord implements Comparable<ComicSearchRecord> {

    /**
     * 搜索数量限制
     */
    public final static int MaxRecordCount = 10;

    /**
     * assignable = true lets the caller choose record_id, and ObjectBox stores the record under
     * that value instead of always generating one.
     */
    @Id(assignable = true)
    public long record_id;
    public String keyWord;
    public String heat_value;
    public long addTime;

    public ComicSearchRecord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ComicSearchRecord)) return false;
        ComicSearchRecord that = (ComicSearchRecord) o;
        // Only keyWord takes part in equality, so two records with the same keyword match
        // regardless of id or time. This record's keyWord must be non-null, or this line throws
        // NullPointerException.
        return keyWord.equals(that.keyWord);
    }

    @Override
    public int hashCode() {
        // Hashes only keyWord, which keeps it consistent with equals; a null keyWord hashes
        // without error here.
        return Objects.hash(keyWord);
    }

    /**
     * Sorts newest first by addTime, the order SearchActivity keeps its history in.
     */
    @Override
    public int compareTo(ComicSearchRecord o) {
        // The arguments are swapped, so a record with addTime 200 sorts before one with 100.
        return Long.compare(o.addTime, addTime);
    }

    public ComicSearchRecord(String keyWord, String heat_value) {
        this.keyWord = keyWord;
        this.heat_value = heat_value;
    }

    /**
     * Leaves every field at its default value.
     */
    public ComicSearchRecord() {
    }
}
